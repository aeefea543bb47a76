package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ay extends mk {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        int i = d90.a;
        b90.b(activity);
    }
}
