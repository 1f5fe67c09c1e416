/*
 * Passes failures to a BaseObserver subclass that keeps the first error it receives and checks the
 * resulting ErrorResponse.Error. HTTP 400 and 422 bodies keep their own code and message. A 404, a
 * 500, a non-JSON body or an IOException become code -203 with the view's server error message, or
 * with the failure's own message when no view is given.
 */
package com.pritetix.nddb.common;

import com.pritetix.nddb.R;
import com.pritetix.nddb.model.ErrorResponse;
import com.pritetix.nddb.ui.forgotpasswordscreen.ForgotPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {

    /**
     * The first placeholder is the error code and the second the message. The code may differ from
     * the HTTP status, as with 422 carrying 1001.
     */
    private static final String BODY = "{\"success\":false,\"error\":[{\"code\":%d,\"message\":\"%s\"}]}";

    /**
     * Recorder keeps the first error of the list the observer passes on. The field stays null if
     * the list-taking onError is never called.
     */
    private static class Recorder extends BaseObserver<String> {
        ErrorResponse.Error error;

        Recorder(BaseView view) {
            super(view);
        }

        @Override
        public void onOperationCompleted(String response) {
        }

        @Override
        public void onError(List<ErrorResponse.Error> errors) {
            error = errors.get(0);
        }
    }

    /**
     * Response.error builds an unsuccessful Retrofit response, so the body is read from its error
     * body.
     */
    private static HttpException http(int status, String body) {
        return new HttpException(Response.error(status,
                ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    /**
     * A new Recorder for each failure keeps an earlier error from leaking into the next check.
     */
    private static ErrorResponse.Error errorFor(BaseView view, Throwable failure) {
        Recorder recorder = new Recorder(view);
        recorder.onError(failure);
        return recorder.error;
    }

    @Test
    public void serverErrorBodyIsShownAndOtherFailuresBecomeTheGenericError() {
        // The activity serves as the BaseView, and its server error message is the server_error
        // string resource.
        BaseView view = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        String generic = view.getServerErrorMessage();
        assertEquals(((ForgotPasswordActivity) view).getString(R.string.server_error), generic);

        ErrorResponse.Error error = errorFor(view, http(400, String.format(BODY, 400, "User not found")));
        assertEquals(400, error.getCode());
        assertEquals("User not found", error.getMessage());
        error = errorFor(view, http(422, String.format(BODY, 1001, "Outside your area")));
        assertEquals(1001, error.getCode());
        assertEquals("Outside your area", error.getMessage());

        Throwable[] genericFailures = {
                http(404, String.format(BODY, 404, "Not here")),
                http(500, String.format(BODY, 500, "Broken")),
                http(400, "<html>bad gateway</html>"),
                new IOException("connection refused"),
        };
        for (Throwable failure : genericFailures) {
            error = errorFor(view, failure);
            // Using failure.toString as the assertion message names the failure that broke the
            // loop.
            assertEquals(failure.toString(), -203, error.getCode());
            assertEquals(generic, error.getMessage());
        }
    }

    @Test
    public void withoutViewTheGenericErrorKeepsTheFailureMessage() {
        // With a null view there is no string resource to use, so the IOException's own message is
        // kept.
        ErrorResponse.Error error = errorFor(null, new IOException("connection refused"));
        assertEquals(-203, error.getCode());
        assertEquals("connection refused", error.getMessage());
    }
}
