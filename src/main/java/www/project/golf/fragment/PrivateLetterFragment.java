/*
 * Lets the signed-in user write a private message to one recipient. newInstance packs the
 * recipient id, nickname, avatar URL and message type into arguments, initView shows the name and
 * avatar, and the send button posts the text through HttpRequest.getSendMsg. The two listeners
 * handle the reply: error code "0" closes the hosting activity, while any other code or a network
 * error shows a failure toast.
 */
package www.project.golf.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.NormalData;
import www.project.golf.util.HttpRequest;

/**
 * 私信
 */
public class PrivateLetterFragment extends BaseFragment {

    @InjectView(R.id.et_content)
    EditText et_content;

    @InjectView(R.id.tv_nickname)
    TextView tv_nickname;

    @InjectView(R.id.img_head)
    CircleImageView img_head;

    private String nickname;
    private String headUrl;
    private String msgType;
    /**
     * Filled from the "sendUserId" argument, so the user given to newInstance is the one who
     * receives the message; the sender is the active account.
     */
    private String receivedId; //接收者id

    public static PrivateLetterFragment newInstance(String sendUserId, String nickname,
                                                    String headUrl, String msgType) {
        PrivateLetterFragment fragment = new PrivateLetterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sendUserId", sendUserId);
        bundle.putString("nickname",nickname);
        bundle.putString("headUrl",headUrl);
        bundle.putString("msgType",msgType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privateletter,container,false);
        // Views must be injected before initView writes to tv_nickname and img_head.
        ButterKnife.inject(this,view);
        initView();
        return view;
    }

    private void initView(){
        // Assumes creation through newInstance, since getArguments() is used without a null check.
        // Without the key, the header stays blank and receivedId stays null.
        if(getArguments().containsKey("sendUserId")){
            receivedId = getArguments().getString("sendUserId");
            nickname = getArguments().getString("nickname");
            headUrl = getArguments().getString("headUrl");
            msgType = getArguments().getString("msgType");

            Glide.with(getActivity()).load(headUrl).into(img_head);
            tv_nickname.setText(nickname);
        }
    }

    @OnClick(R.id.btn_send)
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.btn_send:
                // With no active account the click does nothing at all, not even a toast.
                if(GolfApplication.getsInstance().getActiveAccount()!=null){
                    String sendUserId = GolfApplication.getsInstance().getActiveAccount().getUserId();
                    String content = et_content.getText().toString();

                    // Only an exactly empty string is rejected; text made of spaces is sent.
                    if("".equals(content)){
                        Toast.makeText(getActivity(),"内容不能为空",Toast.LENGTH_SHORT).show();
                    } else {
                        HttpRequest.getSendMsg(getActivity(), sendUserId, receivedId, msgType, content,
                                normalDataListener, errorListener);
                    }
                }
                break;
        }
    }

    Response.Listener<NormalData> normalDataListener = new Response.Listener<NormalData>() {
        @Override
        public void onResponse(NormalData response) {
            // The reply can arrive after the fragment has left its activity; without this check
            // the toast and finish would run against a null activity.
            if(getActivity()==null){
                return;
            }
            // Success means errorCode "0", and the activity is finished so the screen closes after
            // sending.
            if(response!=null && response.getErrorCode().equals("0")){
                Toast.makeText(getActivity(),"提交成功",Toast.LENGTH_SHORT).show();
                getActivity().finish();
            } else {
                Toast.makeText(getActivity(),"提交失败",Toast.LENGTH_SHORT).show();
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if(getActivity()==null){
                return;
            }
            Toast.makeText(getActivity(),"提交失败",Toast.LENGTH_SHORT).show();
        }
    };
}
