/*
 * Adds a complaint flow to the tournament message list: reporting a message's sender opens a
 * confirmation alert, and only its send action builds a SendComplainRequest and posts it through
 * GenericRetrofit. The request carries the reported user, the complainer taken from App's user_2,
 * and the message text. The activity's loading indicator is shown just before the call and hidden
 * in both callbacks.
 */
package com.fenvenor.batakonline.ui.tournament

import com.fenvenor.batakonline.R
import com.fenvenor.batakonline.adapter.RecyclerTournamentMessagesAdapter
import com.fenvenor.batakonline.application.App
import com.fenvenor.batakonline.dialog.DGAlert
import com.fenvenor.batakonline.network.GenericRetrofit
import com.fenvenor.batakonline.network.callback.GenericCallback
import com.fenvenor.batakonline.network.model.TournamentMessageModel
import com.fenvenor.batakonline.network.request.SendComplainRequest
import com.fenvenor.batakonline.network.response.SendComplainResponse

class ACTournamentMessagesAdapter(val mActivity: ACTournament, list: ArrayList<TournamentMessageModel>) : RecyclerTournamentMessagesAdapter(mActivity, list) {
    override fun onComplainUser(message: TournamentMessageModel) {
        // The message must carry a user, since the !! throws before the dialog is built; the close
        // button's action is empty, so it only dismisses.
        DGAlert(mActivity, mActivity.getString(R.string.complain_title), mActivity.getString(R.string.complain_description_send, message.user!!.name), {
            val request = SendComplainRequest()
            request.setUser(message.user)

            request.setComplainer(App.getInstance().user_2)
            request.setMessage(message.message)
            mActivity.onShowLoading()
            GenericRetrofit.sendComplainRequest(request, object : GenericCallback<SendComplainResponse> {

                override fun onSuccess(response: SendComplainResponse) {
                    // The server's statusMessage is shown as is, with an OK action that does
                    // nothing beyond dismissing.
                    DGAlert(mActivity, mActivity.getString(R.string.complain_title), response.statusMessage, { }, mActivity.getString(R.string.ok)).show()
                    mActivity.onHideLoading()
                }

                // On failure only the loading indicator is cleared; no message reaches the user.
                override fun onError() {
                    mActivity.onHideLoading()
                }

            })
        }, mActivity.getString(R.string.send), { }, mActivity.getString(R.string.close)).show()
    }
}
