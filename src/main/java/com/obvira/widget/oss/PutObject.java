package com.obvira.widget.oss;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.obvira.application.BaseProApplication;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.self.PictureTokenBean;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 阿里云图片上传: puts local files into the OSS bucket one after another, each signed by the app
 * server, and keeps the object keys (the relative image paths) in upload order.
 */
public class PutObject {

    /** The bucket the pictures go to. */
    private static final String BUCKET = "demo-bucket";

    private final ArrayList<String> aliyunpathList = new ArrayList<String>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OSS oss;
    private List<String> filePaths;
    private OnPushDataListener listener;

    /** A new uploader, so that uploads started one after another keep apart. */
    public static PutObject getInstance() {
        return new PutObject();
    }

    /** Uploads one file; onSuccess gets its object key (the relative image path) on the main thread. */
    public void asyncPutObjectFromLocalFile(String filePath, final OnPushWithDataListener listener) {
        asyncPutObjectFromListFile(Collections.singletonList(filePath), new OnPushDataListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess(aliyunpathList.get(0));
            }

            @Override
            public void onFail() {
                listener.onFail("");
            }
        });
    }

    /**
     * Uploads every file of the list in turn. After the last one the listener's onSuccess runs on
     * the main thread, and getAliyunpathList holds one key per file; the first failure stops the
     * uploads and calls onFail there instead. An empty list succeeds at once.
     */
    public void asyncPutObjectFromListFile(List<String> filePaths, OnPushDataListener listener) {
        this.filePaths = filePaths;
        this.listener = listener;
        aliyunpathList.clear();
        oss = new OSSClient(BaseProApplication.getContext(), HttpContants.ALIPICPATH, credentialProvider());
        putNext(0);
    }

    /** The object keys of the uploaded files, such as "images/1234567890123" + "1a2b3" + ".jpg". */
    public ArrayList<String> getAliyunpathList() {
        return aliyunpathList;
    }

    private void putNext(final int index) {
        if (index >= filePaths.size()) {
            finish(true);
            return;
        }
        String picPath = filePaths.get(index);
        // The extension keeps its dot, so "/sdcard/a.jpg" gives ".jpg".
        int dot = picPath.lastIndexOf(".");
        String prefix = dot > picPath.lastIndexOf("/") ? picPath.substring(dot) : "";
        // The UUID part keeps two uploads in the same millisecond from sharing a key.
        final String picName = "images/" + System.currentTimeMillis()
                + UUID.randomUUID().toString().subSequence(0, 5) + prefix;
        PutObjectRequest request = new PutObjectRequest(BUCKET, picName, picPath);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                aliyunpathList.add(picName);
                putNext(index + 1);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                }
                finish(false);
            }
        });
    }

    private void finish(final boolean success) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * The app server signs each request: it gets the string to sign and answers the access id and
     * signature, which make the "OSS accessId:signature" Authorization header.
     */
    private OSSCredentialProvider credentialProvider() {
        return new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                // Synchronous, because signContent returns the finished signature.
                HttpUtils utils = new HttpUtils();
                RequestParams params = new RequestParams();
                params.addHeader("Content-type", "application/json;charset=UTF-8");
                params.addQueryStringParameter("content", content);
                try {
                    ResponseStream response = utils.sendSync(
                            com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,
                            StringUtils.GetRequestUrl(HttpContants.GETTOKEN + "/v2"), params);
                    PictureTokenBean token = JsonUtils.fromJsonToEntity(response.readString(), PictureTokenBean.class);
                    return "OSS " + token.data.accessId + ":" + token.data.signature;
                } catch (Exception e) {
                    // The request then fails inside the OSS client and ends in onFailure.
                    throw new IllegalStateException("OSS signature request failed", e);
                }
            }
        };
    }
}
