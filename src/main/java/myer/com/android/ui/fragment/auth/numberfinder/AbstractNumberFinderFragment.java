/*
 * Base for the number finder screens. Static helpers put a request object, and optionally a store
 * list, into a fragment's argument Bundle, and onCreate reads them back into the working fields
 * requestData and stores. Subclass factories must call putArguments or putArgumentsWithStores
 * before the fragment is attached, using the same keys that onCreate reads. The class also holds
 * shared helpers that show the error and retry dialogs and unwind the back stack.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import myer.com.android.R;
import myer.com.android.repository.model.NumberFinderRequestData;
import myer.com.android.repository.model.StoreData;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.utils.MyerOneViewUtils;

/**
 * Abstract fragment for all requests made in the number finder flow
 */
public abstract class AbstractNumberFinderFragment extends BaseFragment {

  /**
   * Request carried between steps. It is null when the fragment has no arguments or no
   * "REQUEST_DATA" entry. Subclasses change it, for example by setting the date of birth.
   */
  protected NumberFinderRequestData requestData;
  protected ArrayList<StoreData> stores;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      requestData = getArguments().getParcelable("REQUEST_DATA");
      if (requestData != null) {
        requestData = requestData.copy();
      }

      stores = getArguments().getParcelableArrayList("STORE_DATA");
      if (stores != null) {
        // Copying into a new ArrayList means adding or removing stores here leaves the list held
        // in the arguments Bundle unchanged.
        stores = new ArrayList<>(stores);
      }
    }
  }

  protected static Bundle putArguments(AbstractNumberFinderFragment fragment,
      NumberFinderRequestData requestData) {
    Bundle args = new Bundle();
    args.putParcelable("REQUEST_DATA", requestData);
    fragment.setArguments(args);
    return args;
  }

  protected static Bundle putArgumentsWithStores(AbstractNumberFinderFragment fragment,
      NumberFinderRequestData requestData, ArrayList<StoreData> storeData) {
    // Builds on the Bundle from putArguments, then adds the store list under the key that onCreate
    // reads.
    Bundle args = putArguments(fragment, requestData);
    args.putParcelableArrayList("STORE_DATA", storeData);
    fragment.setArguments(args);
    return args;
  }

  protected void showErrorDialog() {
    MyerOneViewUtils.showMessageDialog(getActivity(), R.string.nf_error_title, R.string.nf_error_message);
  }

  protected void showRetryDialog(DialogInterface.OnClickListener retryListener,
      DialogInterface.OnClickListener cancelListener) {
    MyerOneViewUtils.showTwoButtonDialog(getActivity(), R.string.nf_retry_title, R.string.nf_retry_message,
        R.string.nf_retry_positive, R.string.nf_retry_negative, retryListener, cancelListener);
  }

  /**
   * Pops the back stack up to and including its first entry.
   */
  protected void popToRootEntry() {
    // Returns without doing anything when the fragment is detached, for example when an async
    // callback arrives after the activity is gone.
    if (getActivity() == null) return;

    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    // Pops inclusively to the id of entry 0, which removes every back stack entry.
    // getBackStackEntryAt(0) needs at least one entry on the stack.
    fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).getId(),
        FragmentManager.POP_BACK_STACK_INCLUSIVE);
  }
}
