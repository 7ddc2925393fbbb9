/*
 * Admin screen that lists user complaints and lets the admin reject them or block the user. When
 * the view is created it fetches the complaints, stores them in complainsList and builds an
 * adapter whose callbacks send a reject or block request. Each action shows a loading indicator
 * and sends a request keyed by the complained user's id. On success it removes that row from
 * complainsList and refreshes the list. On error it only hides the indicator and leaves the list
 * unchanged.
 */
package com.fenvenor.batakonline.ui.admin

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvenor.batakonline.R
import com.fenvenor.batakonline.adapter.RecyclerAdminComplainAdapter
import com.fenvenor.batakonline.application.BaseFragment
import com.fenvenor.batakonline.databinding.FrAdminComplainUserBinding
import com.fenvenor.batakonline.network.BaseResponse
import com.fenvenor.batakonline.network.GenericRetrofit
import com.fenvenor.batakonline.network.callback.GenericCallback
import com.fenvenor.batakonline.network.model.ComplainRootModel
import com.fenvenor.batakonline.network.request.AcceptComplainRequest
import com.fenvenor.batakonline.network.request.GetComplainRequest
import com.fenvenor.batakonline.network.request.RejectComplainRequest
import com.fenvenor.batakonline.network.response.GetComplainResponse

import java.util.ArrayList

class FRComplainUser : BaseFragment() {
    private var binding: FrAdminComplainUserBinding? = null
    /**
     * This is the list handed to the adapter. The success handlers shrink it by position and then
     * call notifyDataSetChanged.
     */
    private var complainsList: ArrayList<ComplainRootModel>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FrAdminComplainUserBinding.bind(view)
        binding!!.rvComplains.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // The loading indicator stays visible until one of the two callbacks hides it.
        baseActivity.onShowLoading()
        GenericRetrofit.getComplainRequest(
            GetComplainRequest(),
            object : GenericCallback<GetComplainResponse> {
                override fun onSuccess(response: GetComplainResponse) {
                    // If the response gives a null list, setAdapter skips setup and no adapter is
                    // attached.
                    complainsList = response.getComplains()
                    setAdapter()
                    baseActivity?.onHideLoading()
                }

                override fun onError() {
                    baseActivity?.onHideLoading()
                }
            })
    }

    private fun setAdapter() {
        complainsList?.let {
            // Each callback gets the tapped complaint and its position in complainsList at the
            // time of the tap.
            binding?.rvComplains?.adapter = object : RecyclerAdminComplainAdapter(context, it) {
                override fun onRejectComplain(complain: ComplainRootModel, pos: Int) {
                    baseActivity.onShowLoading()
                    val rejectComplainRequest = RejectComplainRequest()
                    // The reject request carries only the complained user's id, not the complaint
                    // itself.
                    rejectComplainRequest.setUserId(complain.getUser().userId)
                    GenericRetrofit.rejectComplainRequest(rejectComplainRequest,
                        object : GenericCallback<BaseResponse> {
                            override fun onSuccess(res: BaseResponse) {
                                // Removal shifts later rows down: with three complaints, removing
                                // pos 1 moves the former pos 2 to pos 1.
                                complainsList?.removeAt(pos)
                                // binding is cleared in onDestroyView, so a reply arriving after
                                // the view is gone finds it null and skips the redraw.
                                binding?.rvComplains?.adapter?.notifyDataSetChanged()
                                baseActivity?.onHideLoading()
                            }

                            override fun onError() {
                                baseActivity?.onHideLoading()
                            }
                        })
                }

                // A message block sends block type 2, while an app block below sends 1; both go
                // through sendBlock.
                override fun onMessageBlock(complain: ComplainRootModel, pos: Int) {
                    sendBlock(complain, pos, 2)
                }

                override fun onAppBlock(complain: ComplainRootModel, pos: Int) {
                    sendBlock(complain, pos, 1)
                }
            }
        }
    }

    /**
     * The binding is cleared before the superclass tears down the view.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fr_admin_complain_user
    }

    /**
     * Accepts a complaint by sending the user id with the given block type. On success the row is
     * removed the same way as a rejection.
     */
    fun sendBlock(complain: ComplainRootModel, pos: Int, block_type: Int) {
        baseActivity.onShowLoading()
        val acceptComplainRequest = AcceptComplainRequest()
        acceptComplainRequest.setUserId(complain.getUser().userId)
        acceptComplainRequest.setBlockType(block_type)
        GenericRetrofit.acceptComplainRequest(acceptComplainRequest,
            object : GenericCallback<BaseResponse> {
                override fun onSuccess(res: BaseResponse) {
                    // Uses the position captured when the row was tapped.
                    complainsList?.removeAt(pos)
                    binding?.rvComplains?.adapter?.notifyDataSetChanged()
                    baseActivity?.onHideLoading()
                }

                override fun onError() {
                    baseActivity?.onHideLoading()
                }
            })
    }

    /**
     * Factory that ACAdmin uses to create the screen; it takes no arguments.
     */
    companion object {
        fun newInstance(): FRComplainUser {
            return FRComplainUser()
        }
    }
}
