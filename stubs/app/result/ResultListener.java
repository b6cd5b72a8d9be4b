// Stand-in for the androidx ActivityResultCallback; called members only.
package app.result;

public interface ResultListener {
    void onResult(Object result);
}
