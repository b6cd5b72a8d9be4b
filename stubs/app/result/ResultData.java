// Stand-in for the androidx ActivityResult (resultCode and data); called members only.
package app.result;

import android.content.Intent;

public class ResultData {
    public int resultCode;
    public Intent data;
}
