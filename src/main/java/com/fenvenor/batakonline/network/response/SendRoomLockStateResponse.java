/*
 * An empty BaseResponse subclass that serves as the room-lock-state reply type.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;

public class SendRoomLockStateResponse extends BaseResponse {
}
