// Stand-in for the emoji2 views-helper text watcher state: whether emoji processing is on, its init callback and edit text; called members only.
package emoji;

import android.text.Editable;
import android.widget.EditText;
import androidx.emoji2.text.EmojiCompat;

public class EmojiWatcher {
    public boolean enabled = true;
    public EmojiCompat.InitCallback initCallback;
    public EditText editText;

    public EmojiWatcher(EditText editText) {
        this.editText = editText;
    }

    /** Processes the emojis of the text once EmojiCompat has loaded. */
    public static void processOnEnable(EditText editText, int loadState) {
        if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED && editText != null) {
            Editable text = editText.getEditableText();
            if (text != null) {
                EmojiCompat.get().process(text);
            }
        }
    }
}
