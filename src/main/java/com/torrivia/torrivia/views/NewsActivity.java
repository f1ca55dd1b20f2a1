/*
 * Shows one news article full screen, with a quiz question and an activity text. onCreate sets the
 * window flags, inflates the layout and shows a progress dialog. It then binds the views and reads
 * the ARTICLE_ID extra, and getArticle sends a request built from stored preferences. The
 * asynchronous callback either fills the views through updateView, shows a toast, or shows an
 * error dialog that closes the screen. Two radio groups share the four answer options, and their
 * listeners keep at most one option checked across both groups.
 */
package com.torrivia.torrivia.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseActivity;
import com.torrivia.torrivia.listeners.AlertDialogListener;
import com.torrivia.torrivia.pojo.Article;
import com.torrivia.torrivia.pojo.request.ReqArticle;
import com.torrivia.torrivia.pojo.response.ResArticle;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsActivity extends BaseActivity {

    private static final String TAG = NewsActivity.class.getSimpleName();
    private TextView mNewsTitle;
    private ImageView mBackButton;
    private ImageView mNewsImage;
    private TextView mArticleContentTv;
    private TextView mArticlePublishDateTv;
    private TextView mArticleSourceValueTv;
    private TextView mArticleImageSourceTv;
    private TextView mQuizQuestionTv;
    private RadioGroup mRadioGroup1;
    private RadioGroup mRadioGroup2;
    private TextView mAssignmentTitleTv;
    private LinearLayout mAssignmentTaskLinearLayout;
    private AppCompatButton mSubmitBtn;
    private AppCompatRadioButton radioButton1;
    private AppCompatRadioButton radioButton2;
    private AppCompatRadioButton radioButton3;
    private AppCompatRadioButton radioButton4;
    int checkId1 = -1;
    int checkId2 = -1;
    int realCheck = -1;
    private int mCorrectAnswer = -9999;
    /**
     * Holds the id read from the intent; getIntExtra yields 0 when the extra has no int value, and
     * getArticle ignores 0.
     */
    private int mArticleId;
    /**
     * Assigned in hideToolBar, which runs first in onCreate.
     */
    private Window mWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requestWindowFeature throws once content has
        // been added to the window.
        hideToolBar();
        setContentView(R.layout.activity_news);
        // The dialog stays up until one of the network callbacks hides it.
        showProgressDialog("");
        // init binds views before starting the request, so the view fields are non-null when the
        // callback fills them.
        init();

    }

    private void init(){
        initView();
        initData();
    }

    private void initData(){
       if(getIntent()!=null){
           Intent intent = getIntent();

           // Without the extra no request is made and the screen keeps its empty layout.
           if(intent.hasExtra("ARTICLE_ID")){
               mArticleId = intent.getIntExtra("ARTICLE_ID",0);
               getArticle(mArticleId);
           }
       }
    }

    private void initView(){
        mNewsTitle = (TextView) findViewById(R.id.news_title);
        mArticleContentTv = (TextView) findViewById(R.id.news_content);
        mNewsImage = (ImageView) findViewById(R.id.news_image);
        mArticlePublishDateTv = (TextView) findViewById(R.id.news_date);
        mArticleSourceValueTv = (TextView) findViewById(R.id.news_source_value);
        mArticleImageSourceTv = (TextView) findViewById(R.id.image_source_value);
        mQuizQuestionTv = (TextView) findViewById(R.id.quiz_question);
        mAssignmentTitleTv = (TextView) findViewById(R.id.assignment_message);
        radioButton1 = (AppCompatRadioButton) findViewById(R.id.option1);
        radioButton2 = (AppCompatRadioButton) findViewById(R.id.option2);
        radioButton3 = (AppCompatRadioButton) findViewById(R.id.option3);
        radioButton4 = (AppCompatRadioButton) findViewById(R.id.option4);
        mRadioGroup1 = (RadioGroup) findViewById(R.id.radio_group1);
        mRadioGroup2 = (RadioGroup) findViewById(R.id.radio_group2);
        // The groups are cleared before their listeners are attached, so these clears never reach
        // listener1 or listener2.
        mRadioGroup1.clearCheck();
        mRadioGroup2.clearCheck();
        mRadioGroup1.setOnCheckedChangeListener(listener1);
        mRadioGroup2.setOnCheckedChangeListener(listener2);
        mAssignmentTaskLinearLayout = (LinearLayout) findViewById(R.id.assignment_topic_root);
        mSubmitBtn = (AppCompatButton) findViewById(R.id.submit_btn);
    }

    private void getArticle(int articleId){
        // Only positive ids send a request; 0 or a negative id does nothing.
        if(articleId>0) {
            // Values come from shared preferences, falling back to an empty session id and 0 for
            // uid and user type when nothing was stored.
            String sessionId = SharedPrefUtils.getInstance(this).fetchStringPrefernce("sessionId","");
            ReqArticle reqArticle = new ReqArticle();
            reqArticle.setArticleId(articleId);
            reqArticle.setuId(SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("SERVER_USER_UID",0));
            reqArticle.setUserType(SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("APP_USER_TYPE",0));
            // Device type is always sent as 1 from this screen.
            reqArticle.setDeviceType(1);
            reqArticle.setUserIp(Utils.getIPAddress(true));
            reqArticle.setSessionId(sessionId);

            Call<ResArticle> call = ApiClient.getInstance().getArticle(reqArticle);
            // enqueue runs the call off the main thread; Retrofit on Android delivers these
            // callbacks on the main thread, so they can touch views directly.
            call.enqueue(new Callback<ResArticle>() {
                @Override
                public void onResponse(Call<ResArticle> call, Response<ResArticle> response) {
                    hideProgressDialog();
                    // A non-2xx reply with an error body, for example a 500, logs the body, shows
                    // the something_wrong toast and stops here.
                    if(response != null && !response.isSuccessful() && response.errorBody()!=null){
                        Log.d(TAG,"Error Response:"+response.errorBody().toString());
                        Toast.makeText(NewsActivity.this,getString(R.string.something_wrong),Toast.LENGTH_SHORT).show();
                        Log.e(TAG,"Error in response");
                        return;
                    }
                    // The body can be null here, as with a non-2xx reply without an error body; a
                    // null body or missing data both lead to the article_info_not_found toast.
                    ResArticle resArticle = response.body();

                    if(resArticle!=null && resArticle.getData()!=null){
                        updateView(resArticle.getData());
                    }
                    else{
                        Toast.makeText(NewsActivity.this,getString(R.string.article_info_not_found),Toast.LENGTH_SHORT).show();
                        Log.e(TAG,"Article info not found");
                    }
                }

                @Override
                public void onFailure(Call<ResArticle> call, Throwable t) {
                   // onFailure covers transport failures and responses that could not be converted
                   // to ResArticle.
                   Log.e(TAG,t.getMessage(),t);
                   hideProgressDialog();
                    // Skipping the dialog while finishing keeps it from being attached to a window
                    // that is being torn down.
                    if (!NewsActivity.this.isFinishing()){
                        //show dialog
                        showAlertDialog(new AlertDialogListener() {
                            @Override
                            public void negativeButtonClikced(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                NewsActivity.this.finish();

                            }

                            @Override
                            public void positiveButtonClicked(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                NewsActivity.this.finish();
                            }
                        },getString(R.string.error),getString(R.string.error_fetching_article),"","",false);
                    }
                }
            });
        }
    }

    private void updateView(Article article){
         if(article!=null){
             // The image URL is the fixed slider path plus the image name; a null name is
             // concatenated by Java as the text "null".
             String imgPath = "https://static.newsapp.example/slider_images/900x450/"+article.getImageName();
             // Picasso loads the image asynchronously and sets it on the ImageView when ready.
             Picasso.with(NewsActivity.this).load(imgPath).into(mNewsImage);

             // Null or empty values become an empty string rather than being skipped, so no stale
             // layout text stays visible.
             if(!TextUtils.isEmpty(article.getTitle())){
                 mNewsTitle.setText(article.getTitle());
             }
             else{
                 mNewsTitle.setText("");
             }

             if(!TextUtils.isEmpty(article.getBody())){
                 mArticleContentTv.setText(article.getBody());
             }
             else{
                 mArticleContentTv.setText("");
             }

             if(!TextUtils.isEmpty(article.getPublishDate())){
                 mArticlePublishDateTv.setText(article.getPublishDate());
             }
             else{
                 mArticlePublishDateTv.setText("");
             }

             // The source label is filled and made clickable only when the source object exists
             // and its name is non-empty.
             if(article.getArticleSource()!=null && !TextUtils.isEmpty(article.getArticleSource().getSource())){
                 mArticleSourceValueTv.setText(article.getArticleSource().getSource());
                 // Captured as final so the click listener opens the URL that was current when the
                 // view was filled.
                 final String url = article.getArticleSource().getUrl();
                 mArticleSourceValueTv.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         Intent browserIntent = new Intent(NewsActivity.this, BrowserActivity.class);
                         browserIntent.putExtra("URL",url);
                         // The browser screen gets the URL as the "URL" extra and opens without a
                         // transition animation.
                         browserIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                         startActivity(browserIntent);
                     }
                 });
             }
             else{
                 // In this branch no click listener is set, so an empty label does nothing when
                 // tapped.
                 mArticleSourceValueTv.setText("");
             }

             // Same handling as the article source, applied to the image credit.
             if(article.getImageSource()!=null && !TextUtils.isEmpty(article.getImageSource().getSource())){
                 mArticleImageSourceTv.setText(article.getImageSource().getSource());
                 final String url = article.getImageSource().getUrl();
                 mArticleImageSourceTv.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         Intent browserIntent = new Intent(NewsActivity.this, BrowserActivity.class);
                         browserIntent.putExtra("URL",url);
                         browserIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                         startActivity(browserIntent);
                     }
                 });
             }
             else{
                 mArticleImageSourceTv.setText("");
             }

             // The quiz text is cleared when there is no quiz or its question is empty.
             if(article.getQuiz()==null || TextUtils.isEmpty(article.getQuiz().getQuestion())){
                 mQuizQuestionTv.setText("");
             }
             else{
                 mQuizQuestionTv.setText(article.getQuiz().getQuestion());
             }

             // The same empty-or-null rule as the other fields applies to the activity text.
             if(article.getActivityText()==null || TextUtils.isEmpty(article.getActivityText())){
                 mAssignmentTitleTv.setText("");
             }
             else{
                 mAssignmentTitleTv.setText(article.getActivityText());
             }
         }
    }

    // Keeps the two radio groups mutually exclusive: a check in one clears the other
    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        // Fires for group 1; clearCheck calls it with -1, which is ignored.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if(checkedId!=-1)
            {
                // listener2 is detached while group 2 is cleared and reattached right after, so
                // the clear cannot call back into it, and later taps in group 2 still clear group
                // 1. For example, if option3 in group 2 is checked and the user taps an option in
                // group 1, group 2 becomes empty and one option stays checked in total.
                mRadioGroup2.setOnCheckedChangeListener(null);
                mRadioGroup2.clearCheck();
                mRadioGroup2.setOnCheckedChangeListener(listener2);
                Log.e("XXX2","do the work");
            }
        }
    };

    /**
     * Mirror of listener1: a real check in group 2 clears group 1.
     */
    private RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if(checkedId!=-1)
            {
                // Detaching listener1 during the clear keeps group 1's callback from running for
                // this programmatic change.
                mRadioGroup1.setOnCheckedChangeListener(null);
                mRadioGroup1.clearCheck();
                mRadioGroup1.setOnCheckedChangeListener(listener1);
                Log.e("XXX2","do the work");
            }
        }
    };

    /**
     * Removes the title bar and sets the fullscreen flag; it is called from onCreate before
     * setContentView.
     */
    void hideToolBar() {
        mWindow = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
