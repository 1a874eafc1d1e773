/*
 * Receives one request's outcome: content with success info, or failure info with a possibly null
 * throwable.
 */
package app.callback;

import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

public interface ResultCallback {

    <T> void onSuccess(T data, SuccessInfoModel successInfo);

    void onFailure(FailInfoModel failInfo, Throwable throwable);
}
