/*
 * Builds an ACAdmin with Robolectric before each test and calls showFragment with FragmentFactory
 * descriptions, then finds the fragment by tag in the support FragmentManager. The container a
 * plain fragment lands in is read from the id of its view's parent: the given view id, or else
 * android.R.id.content. The dialog case idles the main looper first, so that pending main-thread
 * work has run before the dialog is checked.
 */
package com.fenvenor.batakonline.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.ui.admin.ACAdmin;
import com.fenvenor.batakonline.ui.admin.FRComplainUser;
import com.fenvenor.batakonline.ui.home.FRHelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** BaseActivity.showFragment places what a FragmentFactory describes. */
@RunWith(RobolectricTestRunner.class)
public class FragmentFactoryTest {
    /**
     * Rebuilt before every test, so no fragment carries over between tests.
     */
    private ACAdmin activity;

    @Before
    public void openActivity() {
        // ACAdmin's complaint list asks the server; nothing listens here, so it fails at once.
        System.setProperty("batak.rest", "http://127.0.0.1:9");
        // setup() takes the activity through create, start and resume, so showFragment runs on a
        // live activity.
        activity = Robolectric.buildActivity(ACAdmin.class).setup().get();
    }

    /** ACHome looks its home fragment up by tag right after showing it. */
    @Test
    public void fragmentGoesIntoItsViewAndIsFoundByTagAtOnce() {
        activity.showFragment(new FragmentFactory.Builder(new FRComplainUser()).setTag("home")
                .setViewId(R.id.flContainer).build());
        // No looper idle comes before this lookup, so the test fails if showFragment only
        // schedules its transaction.
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("home");
        assertEquals(R.id.flContainer, ((View) shown.requireView().getParent()).getId());
    }

    @Test
    public void fragmentWithoutViewGoesIntoContent() {
        activity.showFragment(new FragmentFactory.Builder(new FRComplainUser()).setTag("page").build());
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("page");
        // Without setViewId, the fragment's parent is the activity's content view.
        assertEquals(android.R.id.content, ((View) shown.requireView().getParent()).getId());
    }

    @Test
    public void dialogFragmentIsShownAsDialog() {
        activity.showFragment(new FragmentFactory.Builder(FRHelp.newInstance()).setTag("help").build());
        // DialogFragment.show commits asynchronously, so the pending main-thread tasks are run
        // before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("help");
        assertTrue(shown.requireDialog().isShowing());
    }
}
