// Stand-in for androidx.fragment's Fragment (an AAR, not on a Maven class path): the framework's
// android.app.Fragment does the work; registerForActivityResult is carried by its request-code callbacks.
package androidx.fragment.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public class Fragment extends android.app.Fragment {
    private final SparseArray<Registration<?, ?>> registrations = new SparseArray<>();

    private static final class Registration<I, O> {
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;

        Registration(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }

    /**
     * Unlike androidx, which registers through the activity's result registry and refuses
     * registration once the fragment is created, this stub never checks lifecycle state. It also
     * numbers request codes upward from 0xFE00 in registration order.
     */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        int requestCode = 0xFE00 + registrations.size();
        Registration<I, O> registration = new Registration<>(contract, callback);
        registrations.put(requestCode, registration);
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                if (registrations.get(requestCode) != registration) {
                    throw new IllegalStateException("Launcher was unregistered");
                }
                if (contract instanceof ActivityResultContracts.RequestPermission) {
                    String permission = (String) input;
                    if (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                        callback.onActivityResult(contract.parseResult(0, ActivityResultContracts.RequestPermission.resultIntent(true)));
                    } else {
                        requestPermissions(new String[]{permission}, requestCode);
                    }
                } else {
                    startActivityForResult(contract.createIntent(getActivity(), input), requestCode);
                }
            }

            @Override
            public void unregister() {
                registrations.remove(requestCode);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?, ?> registration = registrations.get(requestCode);
        if (registration != null) {
            registration.deliver(resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Registration<?, ?> registration = registrations.get(requestCode);
        if (registration != null) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            registration.deliver(0, ActivityResultContracts.RequestPermission.resultIntent(granted));
        }
    }
}
