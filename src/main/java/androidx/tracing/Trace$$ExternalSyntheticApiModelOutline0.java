/*
 * Static one-line helpers for the platform ad-services measurement and topics APIs, plus one
 * WebView tracing-config builder. Some create request builders, one casts an object to
 * MeasurementManager, and others forward a request with an Executor and OutcomeReceiver to a
 * MeasurementManager method. A web registration is assembled by building params with m(Uri) or
 * m_3(Uri), putting them in a list for m(List, Uri) or m_4(List, Uri), then handing the built
 * request and a manager to the matching forwarding overload. The class keeps no state, and
 * measurement results arrive asynchronously through the receiver rather than as return values.
 */
package androidx.tracing;

import android.net.Uri;
import android.os.OutcomeReceiver;
import android.view.InputEvent;
import android.webkit.TracingConfig;

import java.util.List;
import java.util.concurrent.Executor;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ android.adservices.measurement.DeletionRequest.Builder m() {
        return new android.adservices.measurement.DeletionRequest.Builder();
    }

    /**
     * Throws ClassCastException when obj is not a MeasurementManager; a null obj is returned as
     * null.
     */
    public static /* synthetic */ android.adservices.measurement.MeasurementManager m(Object obj) {
        return (android.adservices.measurement.MeasurementManager) obj;
    }

    public static /* synthetic */ void m$1() {
    }

    public static /* synthetic */ void m$2() {
    }

    public static /* synthetic */ void m$3() {
    }

    public static /* synthetic */ android.adservices.measurement.WebSourceParams.Builder m(Uri uri) {
        return new android.adservices.measurement.WebSourceParams.Builder(uri);
    }

    public static /* synthetic */ android.adservices.measurement.WebSourceRegistrationRequest.Builder m(List list, Uri uri) {
        return new android.adservices.measurement.WebSourceRegistrationRequest.Builder(list, uri);
    }

    public static /* synthetic */ android.adservices.measurement.WebTriggerParams.Builder m_3(Uri uri) {
        return new android.adservices.measurement.WebTriggerParams.Builder(uri);
    }

    public static /* synthetic */ android.adservices.measurement.WebTriggerRegistrationRequest.Builder m_4(List list, Uri uri) {
        return new android.adservices.measurement.WebTriggerRegistrationRequest.Builder(list, uri);
    }

    /**
     * Resolving the class literal needs MeasurementManager to be present on the device, or
     * NoClassDefFoundError is thrown.
     */
    public static /* synthetic */ Class m_7() {
        return android.adservices.measurement.MeasurementManager.class;
    }

    /**
     * This overload and the next two differ only in the second parameter's type, so Java picks
     * deleteRegistrations, registerWebSource or registerWebTrigger from that argument's static
     * type; a bare null there will not compile as ambiguous.
     */
    public static /* synthetic */ void m(android.adservices.measurement.MeasurementManager measurementManager, android.adservices.measurement.DeletionRequest deletionRequest, Executor executor, OutcomeReceiver outcomeReceiver) {
        measurementManager.deleteRegistrations(deletionRequest, executor, outcomeReceiver);
    }

    public static /* synthetic */ void m(android.adservices.measurement.MeasurementManager measurementManager, android.adservices.measurement.WebSourceRegistrationRequest webSourceRegistrationRequest, Executor executor, OutcomeReceiver outcomeReceiver) {
        measurementManager.registerWebSource(webSourceRegistrationRequest, executor, outcomeReceiver);
    }

    public static /* synthetic */ void m(android.adservices.measurement.MeasurementManager measurementManager, android.adservices.measurement.WebTriggerRegistrationRequest webTriggerRegistrationRequest, Executor executor, OutcomeReceiver outcomeReceiver) {
        measurementManager.registerWebTrigger(webTriggerRegistrationRequest, executor, outcomeReceiver);
    }

    public static /* synthetic */ android.adservices.topics.GetTopicsRequest.Builder m_5() {
        return new android.adservices.topics.GetTopicsRequest.Builder();
    }

    /**
     * Unlike the request-object overloads, this takes the registration URI and the InputEvent
     * directly and passes them on unchanged.
     */
    public static /* synthetic */ void m(android.adservices.measurement.MeasurementManager measurementManager, Uri uri, InputEvent inputEvent, Executor executor, OutcomeReceiver outcomeReceiver) {
        measurementManager.registerSource(uri, inputEvent, executor, outcomeReceiver);
    }

    /**
     * The API status value is delivered through outcomeReceiver on executor, not returned.
     */
    public static /* synthetic */ void m(android.adservices.measurement.MeasurementManager measurementManager, Executor executor, OutcomeReceiver outcomeReceiver) {
        measurementManager.getMeasurementApiStatus(executor, outcomeReceiver);
    }

    public static /* synthetic */ void m_8() {
    }

    /**
     * A new builder is created on every call; nothing is cached or shared between calls.
     */
    public static /* synthetic */ TracingConfig.Builder m_6() {
        return new android.webkit.TracingConfig.Builder();
    }
}
