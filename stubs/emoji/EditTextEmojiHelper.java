// Stand-in for the emoji2 views-helper EmojiEditTextHelper; impl holds the edit text and its watcher; called members only.
package emoji;

import android.widget.EditText;

public class EditTextEmojiHelper {
    public final Impl impl;

    public EditTextEmojiHelper(EditText editText) {
        impl = new Impl(editText);
    }

    public static class Impl {
        public final EditText editText;
        public final EmojiWatcher watcher;

        Impl(EditText editText) {
            this.editText = editText;
            this.watcher = new EmojiWatcher(editText);
        }
    }
}
