/*
 * A form screen that either creates a router record or edits one passed in through the intent,
 * then submits it to the server. launch starts it for a result from a fragment. initView picks add
 * or edit mode by whether the "router" extra is present; in edit mode it prefills the fields and
 * fetches the stored credentials. initData loads the selectable brands, which the brand popup
 * later lists; picking a brand sets curClickBrand and shows or hides the license field. beforeSave
 * checks the fields, then doAddOrUpdateRouter calls the add or update endpoint and finishes the
 * activity on success.
 */
package com.evredex.maintaincloud.cloudmanage.place.router;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.ScreenUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;
import com.evredex.weihuyun.libbusniess.adapter.BrandAdapter;
import com.evredex.weihuyun.libbusniess.bean.RouterCompanyEntity;
import com.evredex.weihuyun.libbusniess.bean.RouterEntity;
import com.evredex.weihuyun.libbusniess.bean.RouterPwdEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import java.util.List;

/**
 * 添加和修改路由器
 */

public class UpdateRouterActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(com.evredex.weihuyun.R.id.tv_right)
    TextView right;
    @BindView(R.id.tv_brand)
    TextView brand;
    @BindView(R.id.protocol)
    Spinner protocol;
    @BindView(R.id.et_router_name)
    EditText routerName;

    @BindView(R.id.et_ip_address)
    EditText ipAddress;
    @BindView(R.id.et_account)
    EditText account;
    @BindView(R.id.et_pwd)
    EditText pwd;
    @BindView(R.id.et_auth_key)
    EditText authKey;

    @BindView(R.id.rl_brand)
    RelativeLayout brandLayout;
    //是否需要填写授权码
    private boolean needAuthKey = false;

    //授权码输入区域
    @BindView(R.id.ll_auth_layout)
    LinearLayout authKeyLayout;

    @BindView(R.id.cb_pwd)
    ImageView cbPwd;

    @BindView(R.id.cb_auth)
    ImageView cbAuth;

    /**
     * True when no router extra was passed; it chooses the add endpoint over the update endpoint.
     */
    private boolean isAdd;
    /**
     * The router being edited, or null in add mode; getPwdText overwrites its credentials in
     * place.
     */
    RouterEntity.Router curRouter;
    /**
     * Stays null until the brand fetch succeeds, and showBrandPop refuses to open while it is null
     * or empty.
     */
    List<RouterCompanyEntity.Data> brandList;
    /**
     * Null until a brand is picked in the popup; in edit mode null means the router's current
     * brand id and name are kept.
     */
    RouterCompanyEntity.Data curClickBrand;
    /**
     * Text of the selected spinner item, sent as the protocol; only the selection listener assigns
     * it, so it stays null until the Spinner reports a selection.
     */
    private String httpType;

    /**
     * A null router opens the screen in add mode; the router travels as a Serializable extra, and
     * 100 is the request code the fragment receives back.
     */
    public static void launch(Context context, Fragment fragment, RouterEntity.Router router) {
        Intent intent = new Intent(context, UpdateRouterActivity.class);
        intent.putExtra("router", router);
        fragment.startActivityForResult(intent, 100);
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra yields null, which switches the screen to add mode.
        curRouter = (RouterEntity.Router) getIntent().getSerializableExtra("router");
        isAdd = curRouter == null;
        title.setText("添加路由器");
        right.setText("保存");
        right.setVisibility(View.VISIBLE);
        if (!isAdd) {
            title.setText("编辑路由器");
            // The fetch is asynchronous: the fields below are first filled from the passed router,
            // then overwritten by the fetched credentials if the request succeeds.
            getPwdText();
            brand.setText(curRouter.getCompany());
            routerName.setText(curRouter.getRouterName());
            ipAddress.setText(curRouter.getIpUrl());
            account.setText(curRouter.getAccount());
            pwd.setText(curRouter.getPasswd());
            authKey.setText(curRouter.getLicense());

            // Only this one brand name shows the license input; every other company hides it.
            if ("文网卫士".equals(curRouter.getCompany())) {
                authKeyLayout.setVisibility(View.VISIBLE);
            } else {
                authKeyLayout.setVisibility(View.GONE);
            }

            // Position 1 is treated as HTTPS and position 0 as HTTP, so the spinner entries must
            // keep that order.
            if (curRouter.isHttps()) {
                protocol.setSelection(1);
            } else {
                protocol.setSelection(0);
            }
        }
        protocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                httpType = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        controlPwdView();
    }

    private void controlPwdView() {
        // The selected state records whether the text is currently in plain form; a click applies
        // the opposite mode, then flips the flag. Example: on the first click the icon is
        // unselected, so the password becomes visible and the icon becomes selected.
        cbPwd.setOnClickListener(v -> {
            //密码明文密文切换
            if (cbPwd.isSelected()) {
                //密文
                pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                //密码可见
                pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            cbPwd.setSelected(!cbPwd.isSelected());
        });

        // Same toggle as the password icon, applied to the license field with its own selected
        // flag.
        cbAuth.setOnClickListener(v -> {
            //密码明文密文切换
            if (cbAuth.isSelected()) {
                //密文
                authKey.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                //密码可见
                authKey.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            cbAuth.setSelected(!cbAuth.isSelected());
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The brand list is loaded once per screen; the brand popup cannot open without it.
        getEnableRouterCompanyList();
    }

    private void getEnableRouterCompanyList() {
        Api.getData(Api.getApiServices(ApiServices.class).getEnableRouterCompanyList(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app"), RouterCompanyEntity.class, new OnResultListener<RouterCompanyEntity>() {
            @Override
            public void onSuccess(RouterCompanyEntity data) {
                super.onSuccess(data);
                // On failure brandList keeps its old value, so the popup shows the "no brands"
                // toast if nothing was loaded before.
                if (data.isSuccess()) {
                    brandList = data.getData();
                }
            }
        });
    }

    private void getPwdText() {
        // Asks for this router's stored account, password and license, scoped by the current user,
        // token and the static current place id.
        Api.getData(Api.getApiServices(ApiServices.class).getRouterPwd(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", PlaceMainActivity.currentPlaceId, curRouter.getRouterId()), RouterPwdEntity.class, new OnResultListener<RouterPwdEntity>() {
            @Override
            public void onSuccess(RouterPwdEntity data) {
                super.onSuccess(data);
                if (data.isSuccess()) {
                    // The values go into curRouter and into the fields, replacing any text the
                    // user typed before the response arrived.
                    curRouter.setPasswd(data.getData().getPasswd());
                    curRouter.setAccount(data.getData().getAccount());
                    curRouter.setLicense(data.getData().getLicense());

                    account.setText(curRouter.getAccount());
                    pwd.setText(curRouter.getPasswd());
                    authKey.setText(curRouter.getLicense());
                }

            }
        });
    }

    /**
     * The ids come from two R classes; tv_right must use the same R class as the binding class
     * does.
     */
    @OnClick({R.id.iv_back, R.id.rl_brand, com.evredex.weihuyun.R.id.tv_right})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_brand) {
            showBrandPop();
        } else if (id == com.evredex.weihuyun.R.id.tv_right) {
            beforeSave();
        }
    }

    private void showBrandPop() {
        // Covers both the case where the brand list has not loaded yet and the case where it
        // loaded empty.
        if (brandList == null || brandList.size() < 1) {
            ToastUtils.showShortToast("暂无可选路由品牌");
            return;
        }
        // The popup fills the screen below the brand row. Example: a screen height of 1920, a row
        // top of 300 and a row height of 100 give 1520.
        int height = (int) (ScreenUtil.getScreenHeight() - brandLayout.getHeight() - brandLayout.getY());
        View view = LayoutInflater.from(this).inflate(R.layout.popup_router_brand, null);
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(view);
        popupWindow.getContentView().measure(View.MeasureSpec.AT_MOST, 0);
        popupWindow.setWidth(ScreenUtil.getScreenWidth());
        popupWindow.setHeight(height);
        popupWindow.setOnDismissListener(() -> {

        });
        popupWindow.setOutsideTouchable(true);
        // Anchored directly under the brand row so it occupies the space computed above; outside
        // touches dismiss it.
        popupWindow.showAsDropDown(brandLayout);
        holdPopupWindowView(popupWindow);
    }

    private void beforeSave() {
        String name = routerName.getText().toString();
        String ip = ipAddress.getText().toString();
        String accountText = account.getText().toString();
        String pwdText = pwd.getText().toString();
        String auth = authKey.getText().toString();
        // The checks run in a fixed order and stop at the first empty field, showing a single
        // toast. The brand is checked by its displayed text, so in edit mode the prefilled company
        // name passes without a popup pick.
        if (TextUtils.isEmpty(brand.getText().toString())) {
            ToastUtils.showShortToast("请选择路由器品牌！");
        } else if (ip.equals("")) {
            ToastUtils.showShortToast("请输入路由访问地址！");
        } else if (name.equals("")) {
            ToastUtils.showShortToast("请输入路由器名称！");
        } else if (accountText.equals("")) {
            ToastUtils.showShortToast("请输入账号！");
        } else if (pwdText.equals("")) {
            ToastUtils.showShortToast("请输入密码！");
        } else {
            // The license is required only when needAuthKey is true, and only a popup pick sets
            // that flag.
            if (!needAuthKey) {
                doAddOrUpdateRouter(name, ip, accountText, pwdText, auth);
            } else {
                if (auth.equals("")) {
                    ToastUtils.showShortToast("请输入授权码！");
                } else {
                    doAddOrUpdateRouter(name, ip, accountText, pwdText, auth);
                }
            }
        }
    }

    private void holdPopupWindowView(PopupWindow popupWindow) {
        View view = popupWindow.getContentView();
        RecyclerView recyclerView = view.findViewById(R.id.recycle_brand);
        TextView tvClose = view.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(v -> popupWindow.dismiss());
        BrandAdapter adapter = new BrandAdapter(brandList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Each pick replaces curClickBrand, and the popup closes even when the item is null.
        adapter.setOnItemClickListener((brandAdapter, itemView, position) -> {
            RouterCompanyEntity.Data item = (RouterCompanyEntity.Data) brandAdapter.getItem(position);
            curClickBrand = item;
            if (item != null) {
                brand.setText(curClickBrand.getCompany());
                // The assignment inside the condition both records whether a license is needed and
                // chooses the field's visibility.
                if (needAuthKey = curClickBrand.getCompany().equals("文网卫士")) {
                    authKeyLayout.setVisibility(View.VISIBLE);
                } else {
                    authKeyLayout.setVisibility(View.GONE);
                }
            }
            popupWindow.dismiss();
        });
    }

    private void doAddOrUpdateRouter(String name,
                                     String ip,
                                     String accountPre,
                                     String pwdPre,
                                     String authKeyPre) {
        // The loading dialog is hidden only in OnUpdateRouterListener.onSuccess.
        DialogUtils.getInstance().showLoading(this);
        if (isAdd) {
            // In add mode the brand text starts empty and only a popup pick fills it, so
            // beforeSave has already required a pick and curClickBrand is set here.
            Api.getData(Api.getApiServices(ApiServices.class).addRouter(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", PlaceMainActivity.currentPlaceId, curClickBrand.getRouterCompanyId(), curClickBrand.getCompany(), name, httpType, ip, accountPre, pwdPre, authKeyPre), BaseModel.class, new OnUpdateRouterListener());
        } else {
            // An edit falls back to the router's stored brand id and name when no new brand was
            // picked.
            Api.getData(Api.getApiServices(ApiServices.class)
                    .updateRouter(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken()
                            , "app", PlaceMainActivity.currentPlaceId, curRouter.getRouterId(),
                            curClickBrand == null ? curRouter.getRouterCompanyId() : curClickBrand.getRouterCompanyId(),
                            curClickBrand == null ? curRouter.getCompany() : curClickBrand.getCompany(),
                            name,
                            httpType,
                            ip,
                            accountPre,
                            pwdPre,
                            authKeyPre), BaseModel.class, new OnUpdateRouterListener());
        }
    }

    /**
     * A shared callback for both add and update: it hides the loading dialog and closes the screen
     * only when the server reports success, leaving the form open otherwise.
     */
    class OnUpdateRouterListener extends OnResultListener<BaseModel> {
        @Override
        public void onSuccess(BaseModel data) {
            super.onSuccess(data);
            DialogUtils.getInstance().hideLoading();
            if (data.isSuccess()) {
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_router;
    }
}
