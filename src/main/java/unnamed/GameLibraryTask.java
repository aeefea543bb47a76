package unnamed;

import com.velvanor.x1box.GameLibraryActivity;

/**
 * Runs one library action chosen by its code. Cases that return unit act only through side
 * effects.
 */
public final class GameLibraryTask implements Task {

    public final int action;
    public final GameLibraryActivity activity;

    public GameLibraryTask(GameLibraryActivity activity, int i) {

        this.action = i;
        this.activity = activity;

    }

    @Override
    public final Object invoke() {

        int action = this.action;
        Unit unit = Unit.INSTANCE;

        GameLibraryActivity activity = this.activity;

        // Codes 0 and 1 sync Hakux saves into the image. Code 3 and every unknown code sync the
        // other way, so an unexpected code still writes the Hakux side.
        switch (action) {

            case 0: {

                byte[] bytes = GameLibraryActivity.SHARED_BYTES;

                HakuxSaveSync.instance.syncHakuxToImage(activity);
                return unit;
            }

            case 1: {

                byte[] bytes = GameLibraryActivity.SHARED_BYTES;

                HakuxSaveSync.instance.syncHakuxToImage(activity);
                return unit;
            }

            case 2: {

                byte[] bytes = GameLibraryActivity.SHARED_BYTES;

                // Mode 0 is Context.MODE_PRIVATE. HakuxCoreTask returns the same preferences file.
                return activity.getSharedPreferences("x1box_prefs", 0);
            }

            case 3: {

                byte[] bytes = GameLibraryActivity.SHARED_BYTES;

                HakuxSaveSync.instance.syncImageToHakux(activity);
                return unit;
            }

            case 4: {

                byte[] bytes = GameLibraryActivity.SHARED_BYTES;

                activity.refreshLibrary();
                return unit;
            }

            case 5: {

                byte[] bytes = GameLibraryActivity.SHARED_BYTES;

                return new MediaScanner(activity);
            }

            default: {

                byte[] bytes = GameLibraryActivity.SHARED_BYTES;

                HakuxSaveSync.instance.syncImageToHakux(activity);
                return unit;
            }
        }
    }
}
