// Stands in for xUtils 2 (com.lidroid.xutils.http.RequestParams): the body fields of a form post,
// text or file, turned into an OkHttp request body.
package com.lidroid.xutils.http;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Collects text and file fields in call order; toBody turns them into an OkHttp body, url-encoded
 * UTF-8 when no field holds a file and multipart/form-data otherwise, sending a null text value as
 * empty.
 */
public class RequestParams {

    private static final class Param {
        final String name;
        final String value;
        final File file;
        final String fileName;
        final String mimeType;

        Param(String name, String value, File file, String fileName, String mimeType) {
            this.name = name;
            this.value = value;
            this.file = file;
            this.fileName = fileName;
            this.mimeType = mimeType;
        }
    }

    private final List<Param> params = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        params.add(new Param(name, value, null, null, null));
    }

    public void addBodyParameter(String name, File file) {
        addBodyParameter(name, file, file.getName(), "application/octet-stream", null);
    }

    public void addBodyParameter(String name, File file, String fileName, String mimeType, String charset) {
        params.add(new Param(name, null, file, fileName == null ? file.getName() : fileName,
                charset == null ? mimeType : mimeType + "; charset=" + charset));
    }

    /**
     * A multipart/form-data body when a file is among the fields, else a url-encoded form.
     */
    public RequestBody toBody() {
        boolean multipart = false;
        for (Param p : params) {
            multipart |= p.file != null;
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder(Charset.forName("UTF-8"));
            for (Param p : params) {
                form.add(p.name, p.value == null ? "" : p.value);
            }
            return form.build();
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Param p : params) {
            if (p.file != null) {
                body.addFormDataPart(p.name, p.fileName, RequestBody.create(MediaType.parse(p.mimeType), p.file));
            } else {
                body.addFormDataPart(p.name, p.value == null ? "" : p.value);
            }
        }
        return body.build();
    }
}
