/*
 * Lets the user redeem a recharge card number, and links to a web page where cards are sold.
 * startRechargeActivity passes that page's address as the "url" extra; main reads it before
 * building the views because initViewDatas splices it into the tv_go prompt. Tapping tv_ok sends
 * the typed number through HttpUtil.cardpay and toasts the server's message, while tv_buy and
 * tv_go both open the address in AgentWebActivity.
 */
package com.garmevik.phonelive.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevik.phonelive.R;
import com.garmevik.phonelive.http.HttpCallback;
import com.garmevik.phonelive.http.HttpUtil;
import com.garmevik.phonelive.utils.ToastUtil;

public class RechargeActivity extends AbsActivity implements View.OnClickListener{

    private EditText et_num;
    private TextView tv_ok,tv_buy,tv_go;
    private String mUrl;
    /**
     * Callers must supply the page address here, since every link and the prompt text depend on
     * it.
     */
    public static void startRechargeActivity(Context context, String url){
        Intent intent=new Intent(context,RechargeActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void main() {
        mUrl = getIntent().getStringExtra("url");
        setTitle(getString(R.string.recharge_card));
        initViews();
        initViewDatas();
        initListeners();
    }


    private void initViews() {
        et_num= findViewById(R.id.et_num);
        tv_ok= findViewById(R.id.tv_ok);
        tv_buy= findViewById(R.id.tv_buy);
        tv_go= findViewById(R.id.tv_go);
    }

    private void initViewDatas() {
        // Builds the prompt as the go_recharge text, the address, the buy text, a line break, then
        // the go_to text.
        tv_go.setText(getString(R.string.go_recharge)+ mUrl +getString(R.string.buy)+"\n"+getString(R.string.go_to));
    }

    private void initListeners() {
        tv_buy.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_go.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ok:
                cardpay();
                break;
            case R.id.tv_buy:
                AgentWebActivity.startAgentWebActivity(this,mUrl);
                break;
            case R.id.tv_go:
                AgentWebActivity.startAgentWebActivity(this,mUrl);
                break;
        }
    }

    private void cardpay(){
        String num=et_num.getText().toString();
        // An empty number shows the notnull toast and sends no request.
        if(num == null || num.equals("")){
            ToastUtil.show(getResources().getString(R.string.notnull));
        }else {
            HttpUtil.cardpay(num, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // The server's message is shown whatever the code, so success and failure
                    // reach the user the same way.
                    if(code == 0){
                        if(info.length > 0){
                        }
                        ToastUtil.show(msg);
                    }else{
                        ToastUtil.show(msg);
                    }
                }
            });
        }
    }
}
