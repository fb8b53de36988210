package lib.game.core.common.http.callback.base;

/**
 * Stand-in for the game library's HTTP callback.
 */
public interface HttpCallback<T> {
    void onSuccess(T response);

    void onFailure(String error);
}
