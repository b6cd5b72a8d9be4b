// Stand-in for the emoji2 views-helper input connection of an edit text; called members only.
package emoji;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class EmojiConnection extends InputConnectionWrapper {
    public final EditText editText;

    public EmojiConnection(EditText editText, InputConnection target, EditorInfo info) {
        super(target, false);
        this.editText = editText;
    }
}
