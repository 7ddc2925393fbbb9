/*
 * Kinds of notification, decoded from an integer by declaration order: 0 is MESSAGE, 8 is
 * TOURNAMENT, and any other value gives null.
 */
package com.fenvenor.batakonline.util;

public enum NotificationType {
	MESSAGE,
	FRIEND_REQUEST,
	FRIEND_ACCEPTED,
	INFO,
	FRIEND_REMOVED,
	ACHIEVEMENT,
	GENERAL,
	INVITE_GAME,
	TOURNAMENT;

	public static NotificationType parse(int type) {
		for (NotificationType notificationType : NotificationType.values()) {
			if (notificationType.ordinal() == type) {
				return notificationType;
			}
		}

		return null;
	}
}
