/*
 * Turns Retrofit results into ResultCallback calls. Transport errors, non-2xx statuses, empty
 * bodies, bodies that are not a BaseResponse, and server-reported errors all go to onFailure with
 * a FailInfoModel. A successful BaseResponse goes to onSuccess with its content. When an
 * AbstractHandler is attached, it also gets the content on a shared four-thread pool. That work is
 * not ordered with onSuccess, so stored data may lag the callback.
 */
package app.net;

import android.util.Log;

import app.callback.ResultCallback;
import app.store.AbstractHandler;

import com.fenrazo.sdk.base.BaseResponse;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpCallback<T> implements Callback<T> {

    public ResultCallback callback;

    /**
     * Stays null when the one-argument constructor is used, and then no background step runs.
     */
    public AbstractHandler handler;

    /**
     * One pool for all instances; at most four handler tasks run at once and the rest queue.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(4);

    public HttpCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public HttpCallback(ResultCallback callback, AbstractHandler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("HttpCallback", "http response fail, throwable : " + t.getMessage());

        // Only the message is set; the code stays at the model's default.
        FailInfoModel failInfo = new FailInfoModel();

        failInfo.setMessage(t.getMessage());

        this.callback.onFailure(failInfo, t);
    }

    @Override
    public void onResponse(final Call<T> call, final Response<T> response) {

        // The caller's callback is never invoked in this case.
        if (response == null) {
            //response is null, not deal with it
            return ;
        }

        if (response.isSuccessful()) {

            FailInfoModel failInfo = new FailInfoModel();

            T responseBody = response.body();
            if (responseBody == null) {
                //response body is null, notify caller interface call fail.
                failInfo.setCode(1000);
                this.callback.onFailure(failInfo, null);
                return ;
            }

            BaseResponse responseBaseModel;
            try {

                // T is erased, so this cast is checked only at runtime; any other body type ends
                // in code 1001.
                responseBaseModel = (BaseResponse)responseBody;

            } catch (ClassCastException e) {
                Log.e("HttpCallback", "response body cast exception.");
                //response body is error, notify caller interface call fail.
                failInfo.setCode(1001);
                this.callback.onFailure(failInfo, null);
                return ;
            }

            // isSuccess is the server's own flag inside a 2xx body, separate from the HTTP status.
            if (!responseBaseModel.isSuccess()) {
                //server return error code & message
                try {
                    failInfo.setCode(responseBaseModel.getCode());
                    failInfo.setMessage(responseBaseModel.getMessage());
                }catch (NumberFormatException e) {
                    Log.e("HttpCallback", "code not number.");
                }

                this.callback.onFailure(failInfo, null);

                return ;
            }

            executor.submit(new Runnable() {
                @Override
                public void run() {

                    // dispatch runs only when the handler is enabled, and always before handle,
                    // which runs either way. For example, an enabled PatientListHandler clears the
                    // patient table and then stores the new rows.
                    if (handler != null) {
                        if (handler.isEnabled()) {
                            handler.dispatch(handler.getData());
                        }
                        // Casts response.body() again to reach the content for the handler.
                        handler.handle(((BaseResponse) response.body()).getContent());
                    }
                }
            });

            // Runs right after submitting, without waiting for the handler task.
            SuccessInfoModel successInfo = new SuccessInfoModel();
            successInfo.setCode(responseBaseModel.getCode());
            successInfo.setMessage(responseBaseModel.getMessage());
            this.callback.onSuccess(responseBaseModel.getContent(), successInfo);

        } else {
            //http response failed, notify caller interface call fail.
            FailInfoModel failInfo = new FailInfoModel();
            // The HTTP status and reason phrase become the failure, for example 500 with its
            // phrase.
            failInfo.setCode(response.code());
            failInfo.setMessage(response.message());
            Log.e("HttpCallback", "http is fail.");
            this.callback.onFailure(failInfo, null);
        }
    }
}
