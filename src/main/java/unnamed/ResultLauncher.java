/*
 * Connects a ResultContract to a ResultCallback through activity results. launch builds the intent
 * and starts it under requestCode. The host must route the result for that code to deliver, which
 * parses it with the same contract and passes the value to the callback.
 */
package unnamed;

import android.content.Intent;

/**
 * Starts its contract's picker with startActivityForResult under its own request code; the host
 * activity passes the matching result back through deliver.
 */
public final class ResultLauncher {
    public final ActivityHost host;
    public final int requestCode;
    public final ResultContract contract;
    public final ResultCallback callback;

    public ResultLauncher(ActivityHost host, int requestCode, ResultContract contract, ResultCallback callback) {
        this.host = host;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    public final void launch(Object input) {
        // The host serves as the Context for building the intent.
        Intent intent = this.contract.createIntent(this.host, input);
        this.host.startActivityForResult(intent, this.requestCode);
    }

    // Called by the host activity with the activity result of this launcher's request.
    public final void deliver(int resultCode, Intent data) {
        this.callback.onResult(this.contract.parseResult(resultCode, data));
    }
}
