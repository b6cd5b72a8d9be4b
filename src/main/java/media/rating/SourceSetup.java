package media.rating;

import android.content.Context;

import player.MediaHandler.MediaCallback;
import metadata.Metadata;
import app.task.StateChange;

public interface SourceSetup {
	void prepare(Context context, PlayerInfo firstInfo, PlayerInfo secondInfo, MediaCallback callback, StateChange stateChange, Metadata metadata);
}
