/*
 * Holds chat state in two parts: a list of conversation summaries, each carrying the latest
 * message text and an unread count, and a map from a key to that key's message history, capped at
 * 50 entries. One shared object is loaded lazily from the MESSAGES preference and rewritten as
 * Gson JSON after each synchronized change, and clearInstance forces a reload. The static
 * addMessage instead works on per-user objects cached in memory and stored under MESSAGES plus the
 * user id, and never touches the shared object. An empty stored value or a failed load gives an
 * empty object.
 */
package com.fenvenor.batakonline.util;

import android.text.TextUtils;

import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.network.model.ConversationModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageUtil implements Serializable{
	private List<ConversationModel> conversations;
	private Map<String, List<ConversationModel>> messages;
	/**
	 * Shared object used by the instance methods; their persisting calls serialize this field, not
	 * the receiver.
	 */
	private static MessageUtil instance;

	// Per-user MessageUtil instances, keyed by their preference key.
	private static final Map<String, MessageUtil> perUserCache = new HashMap<>();
	/**
	 * Guards only lookups and inserts in perUserCache; changes to a cached object use that
	 * object's own monitor.
	 */
	private static final Object perUserLock = new Object();

	public MessageUtil(){
		if(this.conversations == null){
			this.conversations = new ArrayList<>();
		}
		if(this.messages ==null){
			this.messages = new HashMap<>();
		}
	}

	public static MessageUtil getInstance(){

		if(instance == null){

			try {
				if(TextUtils.isEmpty(Preferences.getString(Preferences.Keys.MESSAGES))){
					instance = new MessageUtil();
				}else{
					instance  = App.getInstance().getGson().fromJson(Preferences.getString(Preferences.Keys.MESSAGES),MessageUtil.class);
				}
			} catch (Exception e) {
				instance = new MessageUtil();
			}

		}

		return instance;
	}

	/** Per-user variant bound to an explicit userId.
	 *  The cached MessageUtil is looked up under {@code perUserLock}; it is then
	 *  mutated and serialized while holding its own monitor, and the result is
	 *  persisted afterwards. */
	public static void addMessage(String senderId, ConversationModel message, boolean increaseUnread, String userId) {
		try {
			String stableKey = Preferences.Keys.MESSAGES.name() + userId;
			MessageUtil mu;
			// The shared lock is held only while finding or creating the cached object, so updates
			// for different users do not block each other during mutation and serialization.
			synchronized (perUserLock) {
				mu = perUserCache.get(stableKey);
				if (mu == null) {
					String raw = Preferences.getString(stableKey);
					if (TextUtils.isEmpty(raw)) {
						mu = new MessageUtil();
					} else {
						mu = App.getInstance().getGson().fromJson(raw, MessageUtil.class);
						// A null result from Gson falls back to an empty object so the code below
						// can dereference mu.
						if (mu == null) mu = new MessageUtil();
					}
					perUserCache.put(stableKey, mu);
				}
			}

			String serialized;
			synchronized (mu) {
				if(mu.conversations == null){
					mu.conversations = new ArrayList<>();
				}
				if (!mu.conversations.contains(message)) {
					mu.conversations.add((ConversationModel) Utils.deepClone(message));
				}

				if(mu.messages ==null){
					mu.messages = new HashMap<>();
				}
				List<ConversationModel> list = new ArrayList<>();
				if(mu.messages.containsKey(senderId)){
					list = mu.messages.get(senderId);
				}else{
					mu.messages.put(senderId,list);
				}
				list.add(message);
				// Keeps at most 50 entries: adding the 51st removes index 0, the oldest, which
				// leaves 50.
				if(list.size() > 50){
					list.remove(0);
				}

				for (ConversationModel model: mu.conversations) {
					if (model != null && message != null && TextUtils.equals(model.getConversationId(), message.getConversationId())) {
						if (increaseUnread) {
							model.setUnreadCount(model.getUnreadCount() + 1);
						}
						model.setMessage(message.getMessage());
					}
				}
				serialized = App.getInstance().getGson().toJson(mu);
			}
			// Written after leaving the monitor, so the preference write happens without holding
			// any lock; the string already includes this update.
			Preferences.setString(stableKey, serialized);
		} catch (Exception e) {
			// Errors are ignored
		}
	}

	public static void clearInstance() {
		instance = null;
	}

	public List<ConversationModel> getConversations() {
		return this.conversations;
	}

	public synchronized void addConversations(ConversationModel conversation){
		if(this.conversations == null){
			this.conversations = new ArrayList<>();
		}
		if(!(this.conversations.contains(conversation))){
			this.conversations.add((ConversationModel) Utils.deepClone(conversation));
		}
	}

	/**
	 * Finds the first conversation whose sender has this userId, sets its unread count to 0 in
	 * memory only, and returns its id, or an empty string when none matches.
	 */
	public String getConversationId(String  senderId) {
		if(conversations!=null && conversations.size()>0){
			for (ConversationModel model:this.conversations ) {
				if(TextUtils.equals(model.getSender().getUserId(),senderId)){
					String conversationId = model.getConversationId();
					model.setUnreadCount(0);
					return conversationId;
				}
			}
		}
		return "";
	}

	public synchronized void deleteConversation(String conversationId){

		for (ConversationModel model:this.conversations ) {
			if(TextUtils.equals(model.getConversationId(),conversationId)){
				conversations.remove(model);
				if(this.messages.containsKey(conversationId)){
					this.messages.remove(conversationId);
				}
				// Leaving right after the removal stops the for-each loop from continuing over the
				// list it just changed, which can throw ConcurrentModificationException.
				break;
			}
		}
		Preferences.setString(Preferences.Keys.MESSAGES,App.getInstance().getGson().toJson(instance));
	}

	/**
	 * A missing key gets a new empty list stored in the map, so the returned list is the live one
	 * that later additions share.
	 */
	public List<ConversationModel> getMessages(String conversationId){
		if(!this.messages.containsKey(conversationId)){
			List<ConversationModel> list = new ArrayList<ConversationModel>();
			this.messages.put(conversationId, list);
			return list;
		}

		else{
			return  this.messages.get(conversationId);
		}

	}

	public synchronized void addMessage(String senderId, ConversationModel message ,boolean increaseUnread){
		// Records the conversation summary first, so the loop below can find it and update its
		// text and unread count.
		addConversations(message);

		if(this.messages ==null){
			this.messages = new HashMap<>();
		}
		List<ConversationModel> list = new ArrayList<>();
		if(this.messages.containsKey(senderId)){
			list = this.messages.get(senderId);
		}else{
			this.messages.put(senderId,list);
		}
		list.add(message);

		if(list.size() > 50){
			list.remove(0);
		}

		for (ConversationModel model:this.conversations ) {
			if(TextUtils.equals(model.getConversationId(),message.getConversationId())){
				if(increaseUnread){
					model.setUnreadCount(model.getUnreadCount()+1);
				}
				model.setMessage(message.getMessage());
			}
		}

		Preferences.setString(Preferences.Keys.MESSAGES,App.getInstance().getGson().toJson(instance));
	}

	public synchronized void clearUnreadCount(String conversationId){
		for (ConversationModel model:this.conversations ) {
			if(TextUtils.equals(model.getConversationId(),conversationId)){
				model.setUnreadCount(0);
			}
		}
		Preferences.setString(Preferences.Keys.MESSAGES,App.getInstance().getGson().toJson(instance));
	}

	public int getUnreadCount(){
		if(conversations!=null && conversations.size()>0){
			int count=0;
			for (ConversationModel model:conversations) {
				if(model.getUnreadCount()> 0){
					count = count + model.getUnreadCount();
				}
			}
			// Only positive counts are summed, so counts 2, -1 and 3 give 5.
			return count > 0 ? count : 0;
		}
		return 0;
	}
}
