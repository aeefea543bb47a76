/*
 * Runs one library-screen action picked by the code given at construction: a save sync in either
 * direction, a library refresh, or returning the preferences file or a new MediaScanner.
 */
package unnamed;

import android.content.Context;

import com.velvanor.x1box.GameLibraryActivity;

public final class GameLibraryTask implements Task {

    public final int action;
    public final GameLibraryActivity activity;

    public GameLibraryTask(GameLibraryActivity activity, int action) {

        this.action = action;
        this.activity = activity;

    }

    @Override
    public final Object invoke() {

        Unit unit = Unit.INSTANCE;

        // Codes 0 and 1 call the same sync, as do 3 and every code not listed; only 2 and 5 return
        // something other than Unit.
        switch (this.action) {

            case 0: {

                HakuxSaveSync.instance.syncHakuxToImage(activity);
                return unit;
            }

            case 1: {

                HakuxSaveSync.instance.syncHakuxToImage(activity);
                return unit;
            }

            case 2: {

                // HakuxCoreTask returns the same preferences file.
                return activity.getSharedPreferences("x1box_prefs", Context.MODE_PRIVATE);
            }

            case 3: {

                HakuxSaveSync.instance.syncImageToHakux(activity);
                return unit;
            }

            case 4: {

                activity.refreshLibrary();
                return unit;
            }

            case 5: {

                return new MediaScanner(activity);
            }

            default: {

                HakuxSaveSync.instance.syncImageToHakux(activity);
                return unit;
            }
        }
    }
}
