/*
 * Admin activity that hosts the complaint list screen in a single container view.
 */
package com.fenvenor.batakonline.ui.admin

import android.os.Bundle
import android.view.ViewGroup

import com.fenvenor.batakonline.R
import com.fenvenor.batakonline.application.BaseActivity
import com.fenvenor.batakonline.databinding.AcAdminBinding
import com.fenvenor.batakonline.util.AnimationType
import com.fenvenor.batakonline.util.FragmentFactory

class ACAdmin : BaseActivity() {

    private lateinit var binding: AcAdminBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds to the first child under android.R.id.content, so the layout must already be in
        // place when super.onCreate returns; otherwise getChildAt(0) returns null and binding
        // fails.
        binding = AcAdminBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // Shows the complaint list as the starting screen with a fade-in, and it is not added to
        // the back stack.
        showFragment(
            FragmentFactory.Builder(FRComplainUser.newInstance())
                .addToBackStack(false).setAnimation(AnimationType.ENTER_WITH_ALPHA)
                .setViewId(binding.flContainer.id).build()
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.ac_admin
    }

}
