// Stand-in for the Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk, not served here): the client.
// A put does not go to Aliyun: it posts the file bytes as a multipart "file" part to
// <endpoint>upload/UploadFile, the upload endpoint of this app's stand-in server (the endpoint is
// that server's base URL), with the credential provider's security token as the "Token" header.
// Progress is reported while the body is written; the server's reply (Result 1, Data.fileUrl)
// gives the object's URL, which presignPublicObjectURL returns for that bucket/key afterwards.
// Errors: an I/O failure is a ClientException, an HTTP error or a failed reply a ServiceException;
// the put is tried again up to ClientConfiguration.getMaxErrorRetry() times on I/O failures.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration conf;
    private final ExecutorService executor;
    private final Map<String, String> objectUrls = new ConcurrentHashMap<>();

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this(context, endpoint, credentialProvider, null);
    }

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider,
            ClientConfiguration conf) {
        if (endpoint == null || endpoint.trim().isEmpty()) {
            throw new IllegalArgumentException("endpoint can not be null or empty!");
        }
        String e = endpoint.trim();
        if (!e.startsWith("http://") && !e.startsWith("https://")) {
            e = "http://" + e;
        }
        this.endpoint = e.endsWith("/") ? e : e + "/";
        this.credentialProvider = credentialProvider;
        this.conf = conf == null ? ClientConfiguration.getDefaultConf() : conf;
        this.executor = Executors.newFixedThreadPool(this.conf.getMaxConcurrentRequest());
    }

    public String getEndpoint() {
        return endpoint;
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        return new OSSAsyncTask<>(executor.submit(() -> {
            try {
                PutObjectResult result = putObject(request);
                if (completedCallback != null) {
                    completedCallback.onSuccess(request, result);
                }
                return result;
            } catch (ClientException e) {
                if (completedCallback != null) {
                    completedCallback.onFailure(request, e, null);
                }
                throw e;
            } catch (ServiceException e) {
                if (completedCallback != null) {
                    completedCallback.onFailure(request, null, e);
                }
                throw e;
            }
        }));
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        byte[] data = readData(request);
        IOException last = null;
        for (int attempt = 0; attempt <= Math.max(0, conf.getMaxErrorRetry()); attempt++) {
            if (Thread.currentThread().isInterrupted()) {
                throw new ClientException("The request was canceled", null, true);
            }
            try {
                return send(request, data);
            } catch (IOException e) {
                last = e;
            }
        }
        throw new ClientException(last == null ? "upload failed" : last.toString(), last);
    }

    @Override
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        String url = objectUrls.get(bucketName + "/" + objectKey);
        return url != null ? url : endpoint + bucketName + "/" + objectKey;
    }

    /**
     * Checks only puts made by this client instance and sends no request, unlike the SDK, which
     * asks the server with a HEAD request. A new client answers false for every object.
     */
    @Override
    public boolean doesObjectExist(String bucketName, String objectKey) {
        return objectUrls.containsKey(bucketName + "/" + objectKey);
    }

    private static byte[] readData(PutObjectRequest request) throws ClientException {
        if (request.getUploadData() != null) {
            return request.getUploadData();
        }
        String path = request.getUploadFilePath();
        if (path == null || !new File(path).isFile()) {
            throw new ClientException("File not exist: " + path);
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new ClientException("Read file failed: " + path, e);
        }
    }

    private PutObjectResult send(PutObjectRequest request, byte[] data) throws IOException, ClientException,
            ServiceException {
        String key = request.getObjectKey();
        // Only the last path segment of the key reaches the server, as the part's file name. For
        // example, key "photos/u1/a.jpg" is sent as "a.jpg", whereas the SDK stores the object
        // under the whole key.
        String name = key.substring(key.lastIndexOf('/') + 1);
        ObjectMetadata meta = request.getMetadata();
        String contentType = meta != null && meta.getContentType() != null ? meta.getContentType()
                : "application/octet-stream";
        String boundary = "----oss" + UUID.randomUUID().toString().replace("-", "");
        byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);

        HttpURLConnection c = (HttpURLConnection) new URL(endpoint + "upload/UploadFile").openConnection();
        c.setConnectTimeout(conf.getConnectionTimeout());
        c.setReadTimeout(conf.getSocketTimeout());
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setFixedLengthStreamingMode(head.length + data.length + tail.length);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // No request signature is computed and the token's access key id and secret are ignored,
        // unlike the SDK, which signs each request with them.
        if (credentialProvider != null) {
            OSSFederationToken token = credentialProvider.getFederationToken();
            if (token != null && token.getSecurityToken() != null) {
                c.setRequestProperty("Token", token.getSecurityToken());
                c.setRequestProperty("x-oss-security-token", token.getSecurityToken());
            }
        }
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        try (OutputStream out = c.getOutputStream()) {
            out.write(head);
            int chunk = 16 * 1024;
            for (int off = 0; off < data.length; off += chunk) {
                int len = Math.min(chunk, data.length - off);
                out.write(data, off, len);
                if (progress != null) {
                    progress.onProgress(request, off + len, data.length);
                }
            }
            if (data.length == 0 && progress != null) {
                progress.onProgress(request, 0, 0);
            }
            out.write(tail);
        }
        int status = c.getResponseCode();
        InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
        String body = in == null ? "" : readAll(in);
        String requestId = c.getHeaderField("x-oss-request-id");
        // The error code here is just the HTTP status as text, not the code the SDK reads from the
        // server's error reply.
        if (status >= 300) {
            throw new ServiceException(status, "HTTP " + status, String.valueOf(status), requestId, c.getURL().getHost(),
                    body);
        }
        String url;
        try {
            JSONObject json = new JSONObject(body);
            if (json.optInt("Result", json.optInt("code", 0)) != 1) {
                throw new ServiceException(status, json.optString("ErrorMsg", json.optString("message")),
                        "UploadFailed", requestId, c.getURL().getHost(), body);
            }
            JSONObject d = json.optJSONObject("Data");
            url = d == null ? null : d.optString("fileUrl", null);
        } catch (org.json.JSONException e) {
            throw new ServiceException(status, "bad reply: " + e.getMessage(), "InvalidResponse", requestId,
                    c.getURL().getHost(), body);
        }
        if (url == null || url.isEmpty()) {
            throw new ServiceException(status, "no file url in reply", "InvalidResponse", requestId,
                    c.getURL().getHost(), body);
        }
        objectUrls.put(request.getBucketName() + "/" + key, url);

        PutObjectResult result = new PutObjectResult();
        result.setStatusCode(status);
        result.setRequestId(requestId);
        for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
            if (h.getKey() != null && !h.getValue().isEmpty()) {
                result.getResponseHeader().put(h.getKey(), h.getValue().get(0));
            }
        }
        // The ETag is the MD5 of the sent bytes, computed locally in uppercase hex, or "" if MD5
        // is unavailable. It is not the ETag header returned by the server.
        result.setETag(md5Hex(data));
        // The whole reply is stored as the callback return body on every put, whereas the SDK
        // fills it only when a server callback was requested.
        result.setServerCallbackReturnBody(body);
        return result;
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = s.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
