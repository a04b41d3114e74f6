/*
 * Handles account login. On start it fills in the account and password saved by a previous
 * successful login and, if both are present, submits at once. Submission validates the fields,
 * then posts JSON containing the MD5 of the password, the app version and a SIM serial. On success
 * it saves the credentials and stores the returned token before opening the main screen. Known
 * error codes show toasts, while a request error still opens the main screen.
 */
package com.quavivex.app.multirelayctrl.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavivex.app.common.base.BaseActivity;
import com.quavivex.app.multirelayctrl.R;
import com.quavivex.app.multirelayctrl.databinding.ActivityLoginBinding;
import com.quavivex.app.multirelayctrl.http.BaseObserver;
import com.quavivex.app.multirelayctrl.http.HttpHelper;
import com.quavivex.common.util.AppUtils;
import com.quavivex.common.util.PhoneUtils;
import com.quavivex.common.util.SPUtils;
import com.quavivex.common.util.ToastUtils;
import com.quavivex.encrypt.encrypt.Md5Utils;
import com.quavivex.http.ApiService;
import com.quavivex.http.Result;

import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.apache.log4j.Logger;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity
{
    private ActivityLoginBinding binding;
    private final Logger logger = Logger.getLogger(LoginActivity.class);

    @Override
    public void initial()
    {
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void initialComponent()
    {
        // These keys are written in onSuccess, so every successful login makes the next launch
        // submit automatically.
        String account = SPUtils.getString("ACCOUNT");
        String password = SPUtils.getString("PASSWORD");
        if (!TextUtils.isEmpty(account))
        {
            binding.account.setText(account);
            binding.account.setSelection(account.length());
            if (!TextUtils.isEmpty(password))
            {
                binding.password.setText(password);
                // Auto-submit happens only when both a saved account and a saved password exist.
                // The view argument is unused, so null is fine.
                attemptLogin(null);
            }
        }

        // DONE or GO on the password field submits, and returning true consumes the action. Other
        // actions fall through to the default handling.
        binding.password.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_DONE ||
                    id == EditorInfo.IME_ACTION_GO)
            {
                attemptLogin(null);
                return true;
            }
            return false;
        });
    }

    /**
     * The View parameter is never read.
     */
    public void attemptLogin(View view)
    {
        // Reset errors.
        binding.account.setError(null);
        binding.password.setError(null);

        // Store values at the time of the login attempt.
        String username = binding.account.getText().toString();
        String password = binding.password.getText().toString();
        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password))
        {
            if (!isPasswordValid(password))
            {
                binding.password.setError(getString(R.string.error_invalid_password));
                focusView = binding.password;
                cancel = true;
            }
        }

        // Check for a non-empty account.
        if (TextUtils.isEmpty(username))
        {
            binding.account.setError(getString(R.string.error_field_required));
            focusView = binding.account;
            cancel = true;
        }

        if (cancel)
        {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        }
        else
        {
            doLogin(username, password);
        }
    }

    private void doLogin(String account, String password)
    {
        JSONObject requestParams = new JSONObject();
        requestParams.put("account", account);
        // Only the digest is sent. The plain password is kept for saving in onSuccess.
        requestParams.put("password", Md5Utils.encrypt(password));
        requestParams.put("ver", AppUtils.getAppInfo().versionName);
        requestParams.put("client", "叮当控制器");
        requestParams.put("icid", PhoneUtils.getSimSerialNumber());
        requestParams.put("type", 2);
        // 日志中不输出密码
        JSONObject logParams = (JSONObject) requestParams.clone();
        logParams.remove("password");
        logger.debug("requestParams =>" + logParams.toJSONString());

        // Both subscribeOn and observeOn use the io scheduler, so every callback below runs on an
        // io thread.
        HttpHelper.get().login(RequestBody.create(ApiService.APPLICATION_JSON, requestParams.toJSONString()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver(this, "正在登录...")
                {
                    @Override
                    protected void onSuccess(Result response)
                    {
                        // Credentials are saved before the response data is checked, so they
                        // persist even if loginResponse rejects the data.
                        SPUtils.put("ACCOUNT", account);
                        SPUtils.put("PASSWORD", password);
                        loginResponse(response);
                    }

                    @Override
                    protected void onCodeError(Result result)
                    {
                        // Only codes 1, 7101 and 7102 produce a toast. Any other code is just
                        // logged.
                        int ret = result.getCode();
                        logger.debug("ret => " + ret);
                        if (ret == 1)// 参数错误 用户名或者密码错误
                        {
                            logger.error("请求参数错误！");
                            ToastUtils.show("请求参数错误用户名或密码错误，请重试！");
                        }
                        else if (ret == 7101)// 用户名或密码错误
                        {
                            logger.error("用户名或密码错误！");
                            ToastUtils.show("用户名或密码错误，请重试！");
                        }
                        else if (ret == 7102)// 登录失败
                        {
                            logger.error("登录失败！");
                            ToastUtils.show("登录失败，请重试！");
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // The base handling runs before navigation. Nothing here updates the token
                        // or HAS_LOGGED, so their earlier values remain.
                        super.onError(e);
                        // 请求出错时仍进入主界面
                        loginSuccess();
                    }
                });
    }

    private void loginResponse(Result response)
    {
        JSONObject data = JSON.parseObject(response.getData());
        // A null or empty data object stops here without navigating, leaving the user on this
        // screen.
        if (data == null || data.isEmpty())
        {
            logger.error("平台返回数据异常！");
            ToastUtils.show("平台返回数据异常，请重试！");
            return;
        }

        // A missing "token" key yields null, which is passed to SPUtils.put unchanged.
        String token = data.getString("token");
        SPUtils.put("token", token);
        SPUtils.put("HAS_LOGGED", true);
        loginSuccess();
    }

    private void loginSuccess()
    {
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing keeps back navigation from the main screen from returning to login.
        finish();
    }

    private boolean isPasswordValid(String password)
    {
        // Only length is checked: "a" fails, while "ab" passes.
        return password.length() > 1;
    }
}
