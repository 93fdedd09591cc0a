/*
 * Lets the user bind a bank card. onCreateView inflates the layout, injects the views and requests
 * the card organizations and card types. organizationCardTypeListener fills both spinners. Each
 * time an organization is selected, it narrows the card types to those with that organization id
 * and gives the type spinner a new adapter over them. OnClick reads the inputs and the two
 * selected positions, validates them and calls HttpRequest.bindAccount. On success,
 * confirmListener stores each returned exclusive entry through CenterService and finishes the
 * activity. The lists organizationItems, cardTypeItems and org_cardTypeItems are shared between
 * the response listeners and the click handler.
 */
package www.project.golf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import www.project.golf.R;
import www.project.golf.Service.CenterService;
import www.project.golf.application.GolfApplication;
import www.project.golf.dao.Exclusive;
import www.project.golf.model.BackAccount;
import www.project.golf.model.CardTypeItem;
import www.project.golf.model.ExclusiveInfo;
import www.project.golf.model.OrganizationCardType;
import www.project.golf.model.OrganizationItem;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;

/**
 * 银行卡绑定Fragment
 */
public class BankCardFragment extends BaseFragment {

    /**
     * These fields are package-private so BankCardFragment$$ViewInjector can assign them. They are
     * set during onCreateView.
     */
    @InjectView(R.id.spinner_organization) Spinner spinner_organization;
    @InjectView(R.id.spinner_type) Spinner spinner_type;
    @InjectView(R.id.et_Card) TextView et_Card;
    @InjectView(R.id.et_phone) TextView et_phone;
    @InjectView(R.id.et_password) TextView et_password;
    @InjectView(R.id.tv_banckcard_beizhu) TextView tv_banckcard_beizhu;

    private OranizaAdapter oranizaAdapter;
    private TypeAdapter typeAdapter;
    /**
     * organizationItems and cardTypeItems hold the full lists from the last successful response,
     * with cardTypeItems covering every organization. The organization spinner's adapter wraps
     * organizationItems itself, so its positions index straight into this list.
     */
    private List<OrganizationItem> organizationItems;
    private List<CardTypeItem> cardTypeItems;
    /**
     * This is the subset of cardTypeItems for the selected organization. It stays null until the
     * first selection that finds cardTypeItems non-empty.
     */
    private List<CardTypeItem> org_cardTypeItems;

    /**
     * 银行卡组织及卡类型 监听
     */
    Response.Listener<OrganizationCardType> organizationCardTypeListener = new Response.Listener<OrganizationCardType>() {
        @Override
        public void onResponse(OrganizationCardType response) {
            // Success needs a non-null response whose error code is the string "0". Anything else
            // goes to the failure toast.
            if (response != null && "0".equals(response.getErrorCode())) {

                organizationItems = response.getData().getOrganization();
                oranizaAdapter = new OranizaAdapter(getActivity(),organizationItems);
                spinner_organization.setAdapter(oranizaAdapter);

                cardTypeItems = response.getData().getCardType();
                typeAdapter = new TypeAdapter(getActivity(),cardTypeItems);
                // Until the organization listener runs, the type spinner lists every card type
                // from the response, not one organization's subset.
                spinner_type.setAdapter(typeAdapter);

                // The first organization's remark is shown without the "备注: " prefix that later
                // selections add.
                if (organizationItems != null && organizationItems.size() > 0 && organizationItems.get(0) != null)
                   tv_banckcard_beizhu.setText(organizationItems.get(0).getOrganizationContent());

                spinner_organization.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // When cardTypeItems is empty, neither org_cardTypeItems nor the remark
                        // changes, so the type spinner keeps its last adapter.
                        if (cardTypeItems.size() > 0) {
                            // 只保留所选组织下的卡类型
                            org_cardTypeItems = new ArrayList<>();
                            // For example, if the selected organization's id is "A" and the card
                            // types carry organization ids A, B, A, the new list holds the first
                            // and third types in response order.
                            for (int i = 0;i < cardTypeItems.size();i++){
                                if (organizationItems.get(position).getOrganizationId().equals(cardTypeItems.get(i).getOrganizationId())) {
                                    org_cardTypeItems.add(cardTypeItems.get(i));
                                }
                            }

                            Spinner spinner = (Spinner) parent;
                            // organizationItem is used only as a null check. The remark text is
                            // read from organizationItems at the same position, which is the list
                            // this adapter wraps.
                            OrganizationItem organizationItem = (OrganizationItem)spinner.getAdapter().getItem(position);

                            if (organizationItem != null && organizationItems != null && organizationItems.get(position) != null && organizationItems.size() > 0)
                                tv_banckcard_beizhu.setText("备注: " +organizationItems.get(position).getOrganizationContent());
                        }

                        // The type spinner always shows the selected organization's card types,
                        // none for an organization without any.
                        if (org_cardTypeItems != null){
                            typeAdapter = new TypeAdapter(getActivity(),org_cardTypeItems);
                            spinner_type.setAdapter(typeAdapter);
                        }
                    }

                    // Nothing is cleared here, so the type spinner and org_cardTypeItems keep
                    // their previous values.
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            } else {
                // The response can arrive after the fragment is detached. In that case
                // getActivity() is null and the toast is skipped.
                if (getActivity() != null)
                    Toast.makeText(getActivity(),"获取银行卡组织类型失败，请后退重进！",Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * A network failure shows the same toast as a non-"0" response. The lists stay unset and
     * nothing retries the request.
     */
    Response.ErrorListener organizationCardTypeErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (getActivity() != null)
                Toast.makeText(getActivity(),"获取银行卡组织类型失败，请后退重进！",Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 银行卡组织类型适配器
     */
    public class OranizaAdapter extends BaseAdapter {

        /**
         * Holds the caller's list itself, not a copy. getCount, getItem and getView all read it,
         * so it must not be null.
         */
        private Context mContext;
        private List<OrganizationItem> mList;

        public OranizaAdapter(Context pContext, List<OrganizationItem> pList) {
            mContext = pContext;
            mList = pList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // A fresh item_spinner row is inflated on every call, without a parent and ignoring
            // convertView, so rows are never reused.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_spinner, null);
            view = convertView;
            if (view != null) {
                LinearLayout ll_spinner = (LinearLayout) view.findViewById(R.id.ll_spinner);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                View line = view.findViewById(R.id.line);
                // The divider is hidden on the first row, so dividers appear only between rows.
                if (position == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                // The row shows the organization name taken from the same position in mList.
                tv_content.setText(mList.get(position).getOrganizationName());
            }
            return view;
        }
    }

    /**
     * 银行卡类型适配器
     */
    public class TypeAdapter extends BaseAdapter {

        /**
         * Works the same way as OranizaAdapter, but over CardTypeItem, and each row shows the card
         * type name.
         */
        private Context mContext;
        private List<CardTypeItem> mList;

        public TypeAdapter(Context pContext, List<CardTypeItem> pList) {
            mContext = pContext;
            mList = pList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_spinner, null);
            view = convertView;
            if (view != null) {
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                View line = view.findViewById(R.id.line);
                if (position == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                tv_content.setText(mList.get(position).getCardTypeName());
            }
            return view;
        }
    }

    /**
     * Takes no arguments and sets no argument bundle. All data is fetched in onCreateView.
     */
    public static BankCardFragment newInstance() {
        BankCardFragment fragment = new BankCardFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bankcard, container, false);
        // Injection must come before the request, because organizationCardTypeListener writes to
        // the spinners and the remark view.
        ButterKnife.inject(this, view);

        // The request runs on every onCreateView, so a recreated view reloads both lists.
        HttpRequest.getOrganizationAndType(
                getActivity(),
                organizationCardTypeListener,
                organizationCardTypeErrorListener);

        return view;
    }

    /**
     * The injector calls this method for btn_confirm clicks. The switch has no other case, so any
     * other id does nothing.
     */
    @OnClick (R.id.btn_confirm) void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                String card = et_Card.getText().toString();
                String phone = et_phone.getText().toString();
                String password = et_password.getText().toString();
                // Selected positions index straight into organizationItems and org_cardTypeItems.
                // If a list has not arrived yet or nothing is selected, its value stays null and
                // that null is passed to bindAccount.
                int organizationPosition = spinner_organization.getSelectedItemPosition();
                String organization = null;
                if (organizationItems != null && organizationPosition != AdapterView.INVALID_POSITION){
                    organization = organizationItems.get(organizationPosition).getOrganizationId();
                }
                // The type positions match org_cardTypeItems only after the organization listener
                // has swapped in the filtered adapter. Before that, cardType stays null because
                // the list is null.
                int typePosition = spinner_type.getSelectedItemPosition();
                String cardType = null;
                if (org_cardTypeItems != null && typePosition != AdapterView.INVALID_POSITION){
                    cardType = org_cardTypeItems.get(typePosition).getCardTypeId();
                }

                // Checks run in this order: card, phone, password, then phone format. Only the
                // first failing field gets an error, and no request is sent.
                if (TextUtils.isEmpty(card)) {
                    et_Card.setError("卡号不能为空");
                } else if (TextUtils.isEmpty(phone)) {
                    et_phone.setError("手机号不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    et_password.setError("密码不能为空");
                } else if (!HuanxinLoginUtil.checkMobile(phone)) {
                    et_phone.setError("手机号格式不正确");
                } else {
                    // The user id comes from the active account held by the GolfApplication
                    // singleton.
                    String userId = GolfApplication.getsInstance().getActiveAccount().getUserId();
                    HttpRequest.bindAccount(
                            userId,
                            organization,
                            cardType,
                            card,
                            phone,
                            password,
                            confirmListener,
                            errorListener
                    );
                }

                break;
        }
    }

    /**
     * 添加绑定 监听
     */
    Response.Listener<BackAccount> confirmListener = new Response.Listener<BackAccount> (){

        @Override
        public void onResponse(BackAccount response) {
            // Success needs the error code "0" and non-null data. The exclusive entries are
            // optional.
            if (response != null && "0".equals(response.getErrorCode()) && response != null && response.getData() != null) {
                List<ExclusiveInfo> exclusiveInfos = response.getData().getExclusive();
                // Each ExclusiveInfo is copied field by field into a new Exclusive and inserted
                // through CenterService. A null or empty list skips straight to the success toast.
                if (exclusiveInfos != null && exclusiveInfos.size() > 0) {
                    for (int i = 0; i < exclusiveInfos.size(); i++) {
                        Exclusive exclusive = new Exclusive();

                        String exclusiveId = exclusiveInfos.get(i).getExclusiveId();
                        String exclusiveName = exclusiveInfos.get(i).getExclusiveName();
                        String court_title = exclusiveInfos.get(i).getCourt_title();
                        String court_url = exclusiveInfos.get(i).getCourt_url();
                        String practice_title = exclusiveInfos.get(i).getPractice_title();
                        String practice_url = exclusiveInfos.get(i).getPractice_url();

                        exclusive.setExclusiveId(exclusiveId);
                        exclusive.setExclusiveName(exclusiveName);
                        exclusive.setCourt_title(court_title);
                        exclusive.setCourt_url(court_url);
                        exclusive.setPractice_title(practice_title);
                        exclusive.setPractice_url(practice_url);

                        CenterService.getInstance(getActivity()).insertExclusive(exclusive);
                    }
                }

                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();
                    // Finishing the hosting activity closes this screen once the binding is
                    // confirmed.
                    getActivity().finish();
                }
            } else {
                // On a non-"0" code, the server's message is logged and also used as the toast
                // text.
                LogUtil.d("message: " + response.getMessage());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Transport failures show the VolleyError message as the toast text. The entered fields are
     * left as they were.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener(){
        @Override
        public void onErrorResponse(VolleyError error) {
            if (getActivity() != null)
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };

}
