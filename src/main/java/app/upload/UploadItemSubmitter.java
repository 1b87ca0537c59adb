/*
 * Builds a multipart POST request for one item and hands it to the request handler. The path is
 * the endpoint base with item/upload_item appended; title, tags, language and a fixed category go
 * in as params, an optional template id and numbered image texts are added, and the item URI is
 * attached as the "item" file part.
 */
package app.upload;

import android.net.Uri;

import app.http.HttpRequest;
import app.network.Attachment;
import app.network.RequestHandler;

import java.util.HashMap;
import java.util.List;

public final class UploadItemSubmitter {

    public final RequestHandler client;
    public final FileSource endpoints;

    public UploadItemSubmitter(RequestHandler client, FileSource endpoints) {
        this.client = client;
        this.endpoints = endpoints;
    }

    public final void submitItem(Uri itemUri, String text, String title, String tag, List<String> imageTexts, String templateId) {
        FileSource endpoints = this.endpoints;
        String base = endpoints.path;
        String path = base.concat("item/upload_item");
        HttpRequest request = new HttpRequest(path);
        request.method = "post";
        request.addParam("title", title);
        request.addParam("tags", tag);
        request.addParam("language", text);
        request.addParam("category", 1048576);
        // A null template id leaves the parameter out entirely rather than sending an empty value.
        if (templateId != null) {
            request.addParam("template_id", templateId);
        }
        if (imageTexts != null) {
            // Numbering starts at 1 and also advances for null entries, so [a, null, b] sends
            // image_text_1 and image_text_3.
            int num = 0;
            for (String str : imageTexts) {
                num = num + 1;
                if (str != null) {
                    String key = "image_text_" + num;
                    request.addParam(key, str);
                }
            }
        }
        Attachment attachment = new Attachment(itemUri);
        request.multipartFiles.put("item", attachment);
        // The request is only sent after every parameter and the file part are in place.
        client.execute(request);
    }
}
