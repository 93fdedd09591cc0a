/*
 * Lets the user redeem a video code for the video whose id comes in through newInstance. One
 * button passes that id to HttpRequest.getVideoCodeInfoForBuy; the other checks that the typed
 * code is 16 characters long and then asks for the code's details. The details reply opens a
 * confirmation dialog built from its message, and confirming sends checkVideoCodeIsValid to bind
 * the code. On errorCode "0" the bind listener opens MpvActivity with the BIND_VIDEO_CODE_SUCCESS
 * action and finishes the current activity; Volley errors at either step appear as toasts.
 */
package www.project.golf.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;

import is.xyz.mpv.MpvActivity;

import www.project.golf.R;
import www.project.golf.model.NormalData;
import www.project.golf.util.HttpRequest;

public class EnterVideoCodeFragment extends BaseFragment {

    private EditText videoCodeInput;
    private Button getVideoCodeButton;
    private Button checkVideoCodeButton;


    /**
     * Stores the video id under "videoId"; both buttons and the dialog read it back from the
     * arguments.
     */
    public static EnterVideoCodeFragment newInstance(String videoId) {
        EnterVideoCodeFragment fragment = new EnterVideoCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.enter_video_code_layout, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        videoCodeInput = (EditText) view.findViewById(R.id.video_code_input_EditText);
        getVideoCodeButton = (Button) view.findViewById(R.id.get_video_code_button_);
        getVideoCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without arguments the click does nothing.
                if (getArguments() != null)
                    HttpRequest.getVideoCodeInfoForBuy(getActivity(),getArguments().getString("videoId"));
            }
        });
        checkVideoCodeButton = (Button) view.findViewById(R.id.video_code_ok_button_);
        checkVideoCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getArguments() != null) {
                    // Only the length is checked, not the characters; a 15-character entry gets a
                    // toast and no request is sent.
                    if (videoCodeInput.getText().length() != 16) {
                        Toast.makeText(getContext(), "请输入有效的视频码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The lookup comes first, and binding happens only after the user confirms in
                    // the dialog.
                    HttpRequest.getVideoCodeInfoForUse(getVideoInfoListner, errorListener, getArguments().getString("videoId"),videoCodeInput.getText().toString());
                }
            }
        });
    }

    //视频码信息查询回调
    Response.Listener<NormalData> getVideoInfoListner = new Response.Listener<NormalData>() {

        @Override
        public void onResponse(NormalData response) {
            // The reply can arrive after the fragment has left its activity; isAdded keeps the
            // dialog from being built without a context.
            if (response != null && isAdded()) {
                showConfirmDialog(response.getMessage());
            }
        }
    };

    //绑定视频
    Response.Listener<NormalData> bindVideoCodeListner = new Response.Listener<NormalData>() {

        @Override
        public void onResponse(NormalData response) {
            if (response != null) {
                // "0" means the code was bound to the video.
                if ("0".equals(response.getErrorCode())) {
                    if (isAdded()) {
                        Toast.makeText(getContext(), "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                        // The action tells MpvActivity that binding succeeded, and finishing the
                        // current activity takes this screen out of the back stack.
                        Intent intent = new Intent(getActivity(), MpvActivity.class);
                        intent.setAction(MpvActivity.BIND_VIDEO_CODE_SUCCESS);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } else {
                    // Any other code shows the server's message and leaves the user on this
                    // screen.
                    if (isAdded()) {
                        Toast.makeText(getContext(), "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // VolleyErrorHelper turns the error into display text; the toast is skipped once the
            // fragment is detached.
            if (isAdded())
                Toast.makeText(getContext(), VolleyErrorHelper.getMessage(error,getContext()), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * videoTypeName is the message from the lookup reply and appears twice in the dialog text.
     */
    private void showConfirmDialog(String videoTypeName) {
        new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("提示")
                .setMessage("此视频为【" + videoTypeName + "】视频码；\n确定将该视频码用于" + videoTypeName + "篇的绑定吗？")
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // The code is read from the input again at confirm time, not taken from
                        // the lookup request.
                        HttpRequest.checkVideoCodeIsValid(bindVideoCodeListner, errorListener, getArguments().getString("videoId"), videoCodeInput.getText().toString());
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }


}
