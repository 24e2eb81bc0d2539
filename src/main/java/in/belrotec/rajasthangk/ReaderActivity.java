/*
 * Shows a topic or a conversation as HTML in a WebView. The title comes from the topic, or is
 * "Conversation" for a conversation.
 */
package in.belrotec.rajasthangk;

import android.os.Bundle;
import android.webkit.WebView;

import in.belrotec.rajasthangk.Dashboard.models.Conversation;
import in.belrotec.rajasthangk.Topics.models.Topic;
import in.belrotec.rajasthangk.base.BaseActivity;

public class ReaderActivity extends BaseActivity {
    String title;
    String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        Topic topic= (Topic) getIntent().getSerializableExtra("_topic");
        Conversation conversation= (Conversation) getIntent().getSerializableExtra("_convo");
        // A "_topic" extra takes priority. Without one, a "_convo" extra is expected, as ConvoFrag
        // sends it.
        if(topic!=null){
            title=topic.getTopic();
            content=topic.getContent();
        }
        else {
            title="Conversation";
            content=conversation.getConvo();
        }
        setToolbar(this,title,true);
        WebView webView= findViewById(R.id.webview);
        // With a null base URL, relative links in the content have no page address to resolve
        // against.
        webView.loadDataWithBaseURL(null,content,"text/html","UTF-8",null);
    }


}
