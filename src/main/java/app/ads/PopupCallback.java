/*
 * Handles the reply to the request sent when a popup's positive button is clicked. On failure it
 * shows a network or generic error bulletin; on a response it shows the popup's success or error
 * message in an OK dialog. Both paths dismiss and clear AdFileCache.progressDialog, which
 * onPopupClick opened before enqueueing the call.
 */
package app.ads;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.telvetec.Models.PopupInfo;
import com.telvetec.Rest.NoConnectivityException;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.BulletinFactory;

/**
 * Callback for HTTP requests triggered by a popup click action.
 */
class PopupCallback implements Callback<ResponseBody> {
    /**
     * The host for the bulletins and dialogs; it is held until the call completes.
     */
    final BaseFragment fragment;
    /**
     * Supplies the success and error messages shown in onResponse.
     */
    final PopupInfo popupInfo;

    PopupCallback(BaseFragment baseFragment, PopupInfo info) {
        this.fragment = baseFragment;
        this.popupInfo = info;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // NoConnectivityException comes from the connectivity interceptor of clients built by
        // AdFileCache.buildRetrofit, and marks a missing network rather than a server error.
        if (t instanceof NoConnectivityException) {
            BulletinFactory.of(this.fragment).createErrorBulletin(LocaleController.getString("NetworkError", R.string.NetworkError)).show();
        } else {
            BulletinFactory.of(this.fragment).createErrorBulletin(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).show();
        }
        if (AdFileCache.progressDialog != null) {
            AdFileCache.progressDialog.dismiss();
            AdFileCache.progressDialog = null;
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Which message shows depends on response.isSuccessful(). If that message is empty no dialog appears,
        // but the progress dialog below is still dismissed.
        AlertDialog.Builder b = new AlertDialog.Builder(this.fragment.getParentActivity());
        // The OK button has no listener, so it only closes the dialog.
        b.setPositiveButton(LocaleController.getString("Ok", R.string.OK), null);
        if (response.isSuccessful()) {
            if (!TextUtils.isEmpty(this.popupInfo.getSuccessMessage())) {
                b.setMessage(this.popupInfo.getSuccessMessage());
                this.fragment.showDialog(b.create());
            }
        } else if (!TextUtils.isEmpty(this.popupInfo.getErrorMessage())) {
            b.setMessage(this.popupInfo.getErrorMessage());
            this.fragment.showDialog(b.create());
        }
        if (AdFileCache.progressDialog != null) {
            AdFileCache.progressDialog.dismiss();
            AdFileCache.progressDialog = null;
        }
    }
}
