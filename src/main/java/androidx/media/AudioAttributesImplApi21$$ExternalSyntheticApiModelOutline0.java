/*
 * Static one-line helpers that each create, cast to, or call into a single Android platform type:
 * ad-services ad-selection and custom-audience builders and requests, a notification style, a
 * remote media user record, a touch-delegate record, and an editor's accepted content MIME types.
 * The class holds no state and no method calls another, so they can be called in any order.
 * Callers pass in what the platform constructor or method needs and get the platform object back
 * directly.
 */
package androidx.media;

import android.app.Notification;
import android.os.OutcomeReceiver;
import android.view.inputmethod.EditorInfo;

import java.util.Map;
import java.util.concurrent.Executor;

public final /* synthetic */ class AudioAttributesImplApi21$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ android.adservices.adselection.AdSelectionConfig.Builder m() {
        return new android.adservices.adselection.AdSelectionConfig.Builder();
    }

    /**
     * Wraps the long id j and the selection config into an impression-report request; this helper
     * itself checks neither argument.
     */
    public static /* synthetic */ android.adservices.adselection.ReportImpressionRequest m(long j, android.adservices.adselection.AdSelectionConfig adSelectionConfig) {
        return new android.adservices.adselection.ReportImpressionRequest(j, adSelectionConfig);
    }

    public static /* synthetic */ android.adservices.common.AdData.Builder m_3() {
        return new android.adservices.common.AdData.Builder();
    }

    public static /* synthetic */ android.adservices.customaudience.CustomAudience.Builder m_4() {
        return new android.adservices.customaudience.CustomAudience.Builder();
    }

    /**
     * A plain cast: it throws ClassCastException if obj is some other type, and a null obj comes
     * back as null.
     */
    public static /* synthetic */ android.adservices.customaudience.CustomAudienceManager m(Object obj) {
        return (android.adservices.customaudience.CustomAudienceManager) obj;
    }

    public static /* synthetic */ android.adservices.customaudience.JoinCustomAudienceRequest.Builder m_5() {
        return new android.adservices.customaudience.JoinCustomAudienceRequest.Builder();
    }

    public static /* synthetic */ android.adservices.customaudience.LeaveCustomAudienceRequest.Builder m_6() {
        return new android.adservices.customaudience.LeaveCustomAudienceRequest.Builder();
    }

    public static /* synthetic */ android.adservices.customaudience.TrustedBiddingData.Builder m_7() {
        return new android.adservices.customaudience.TrustedBiddingData.Builder();
    }

    public static /* synthetic */ Notification.DecoratedMediaCustomViewStyle m_8() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    public static /* synthetic */ void m_9() {
    }

    /**
     * str, i and i2 go to the constructor's package name, pid and uid parameters in that order.
     */
    public static /* synthetic */ android.media.session.MediaSessionManager.RemoteUserInfo m(String str, int i, int i2) {
        return new android.media.session.MediaSessionManager.RemoteUserInfo(str, i, i2);
    }

    public static /* synthetic */ android.view.accessibility.AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new android.view.accessibility.AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    /**
     * Nothing is returned here; the outcome or error arrives later through outcomeReceiver, run on
     * executor.
     */
    public static /* synthetic */ void m(android.adservices.customaudience.CustomAudienceManager customAudienceManager, android.adservices.customaudience.LeaveCustomAudienceRequest leaveCustomAudienceRequest, Executor executor, OutcomeReceiver outcomeReceiver) {
        customAudienceManager.leaveCustomAudience(leaveCustomAudienceRequest, executor, outcomeReceiver);
    }

    /**
     * Stores the array reference itself, so later changes to strArr's elements are seen through
     * editorInfo.contentMimeTypes.
     */
    public static /* synthetic */ void m(EditorInfo editorInfo, String[] strArr) {
        editorInfo.contentMimeTypes = strArr;
    }

    /**
     * Resolving this class literal needs CustomAudienceManager to exist on the running platform,
     * or NoClassDefFoundError is thrown.
     */
    public static /* synthetic */ Class m$3() {
        return android.adservices.customaudience.CustomAudienceManager.class;
    }
}
