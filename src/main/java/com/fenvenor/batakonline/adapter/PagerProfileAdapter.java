/*
 * Supplies the four pages of a profile screen: statistics, achievements, messages and friends, in
 * that order. The same pages serve both the signed-in user and another user's profile. The profile
 * passed to the constructor picks which, and null means the signed-in user.
 */
package com.fenvenor.batakonline.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.ui.profile.FRAchievements;
import com.fenvenor.batakonline.ui.profile.FRFriends;
import com.fenvenor.batakonline.ui.profile.FRMessageDetailPage;
import com.fenvenor.batakonline.ui.profile.FRMessages;
import com.fenvenor.batakonline.ui.profile.FRStatistics;

public class PagerProfileAdapter extends FragmentStatePagerAdapter {
    private UserModel anotherProfile;   //anotherProfile = null means this is profile user...

    public PagerProfileAdapter(FragmentManager fm, UserModel anotherProfile) {
        super(fm);
        this.anotherProfile = anotherProfile;
    }

    @Override
    public int getCount() {
        // This fixed count must match the cases 0 to 3 handled in getItem.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                // The current user is read when the page is created, not when the adapter is
                // built.
                UserModel currentUser = App.getInstance().getUser_2();
                return FRStatistics.newInstance(anotherProfile != null ? anotherProfile : currentUser);
            }
            case 1: {
                UserModel currentUser = App.getInstance().getUser_2();
                return FRAchievements.newInstance(anotherProfile != null ? anotherProfile : currentUser);
            }
            case 2:
                // On one's own profile this page is the conversation list; on another profile it
                // opens the single conversation with that user.
                if (anotherProfile == null)
                    return FRMessages.newInstance();
                else return FRMessageDetailPage.newInstance(anotherProfile);
            case 3:
                // anotherProfile is passed as is, so for the signed-in user the friends page
                // receives null.
                return FRFriends.newInstance(anotherProfile);
            default:
                return null;
        }
    }
}
