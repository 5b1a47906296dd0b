// Part of the stand-in for the app's backend (see BackendServer): an error answer, sent as the status
// code with the body {"message": "..."} that the app's BaseActivity.error reads.
package server;

final class HttpError extends RuntimeException {

    final int code;

    HttpError(int code, String message) {
        super(message);
        this.code = code;
    }
}
