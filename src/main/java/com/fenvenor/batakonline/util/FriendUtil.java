/*
 * Keeps the user's added friends as a list of UserModel and mirrors it to preferences as Gson
 * JSON. getInstance lazily builds one shared object from the ADDED_FRIENDS preference, and falls
 * back to an empty list when that value is empty or fails to parse. clearInstance drops the shared
 * object so the next getInstance reloads it. The instance methods add, remove and look up friends
 * by userId, and rewrite the whole stored list after each change. The static removeFriend works on
 * a separate store keyed by ADDED_FRIENDS plus a user id, without touching the shared object.
 */
package com.fenvenor.batakonline.util;

import android.text.TextUtils;

import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.network.model.UserModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendUtil implements Serializable{
	private List<UserModel> users;
	private static FriendUtil instance;

	public FriendUtil(){
		if(users ==null){
			users = new ArrayList<>();
		}
	}

	public static FriendUtil getInstance(){

		if(instance == null){

			try {
				if(TextUtils.isEmpty(Preferences.getString(Preferences.Keys.ADDED_FRIENDS))){
					instance = new FriendUtil();
				}else{
					instance  = App.getInstance().getGson().fromJson(Preferences.getString(Preferences.Keys.ADDED_FRIENDS),FriendUtil.class);
				}
			} catch (Exception e) {
				instance = new FriendUtil();
			}

		}

		return instance;
	}

	public void removeFriend(UserModel user){
		if(users == null || users.size() == 0){
			return;
		}
		// Only the first entry with a matching userId is removed, and the break stops the loop
		// right after the list shrinks.
		for (int i = 0 ;i < users.size(); i++){
			if(TextUtils.equals(users.get(i).getUserId(),user.getUserId())){
				users.remove(i);
				break;
			}
		}
		Preferences.setString(Preferences.Keys.ADDED_FRIENDS,App.getInstance().getGson().toJson(instance));
	}

	public void addFriend(UserModel user){
		if(users ==null){
			users = new ArrayList<>();
		}
		// Appends with no userId check.
		users.add(user);
		Preferences.setString(Preferences.Keys.ADDED_FRIENDS,App.getInstance().getGson().toJson(instance));
	}

	public boolean isAddedFriend(UserModel user){
		if(user == null){
			return false;
		}

		if(users ==null || users.size() == 0){
			return false;
		}

		for (UserModel friend : users){
			if(TextUtils.equals(friend.getUserId(),user.getUserId())){
				return true;
			}
		}
		return false;
	}

	public static void removeFriend(UserModel user, String userId){

		FriendUtil mFriendUtil;
		if(TextUtils.isEmpty(Preferences.getString(Preferences.Keys.ADDED_FRIENDS.name()+userId))){
			mFriendUtil = new FriendUtil();
		}else{
			mFriendUtil =  App.getInstance().getGson().fromJson(Preferences.getString(Preferences.Keys.ADDED_FRIENDS.name()+userId),FriendUtil.class);
		}

		// A missing or empty list returns before any write, so the stored preference stays as it
		// was.
		if(mFriendUtil.users == null || mFriendUtil.users.size() == 0){
			return;
		}
		for (int i = 0 ;i < mFriendUtil.users.size(); i++){
			if(TextUtils.equals(mFriendUtil.users.get(i).getUserId(),user.getUserId())){
				mFriendUtil.users.remove(i);
				break;
			}
		}
		Preferences.setString(Preferences.Keys.ADDED_FRIENDS.name()+userId,App.getInstance().getGson().toJson(mFriendUtil));
	}

	public static void clearInstance() {
		instance = null;
	}
}
