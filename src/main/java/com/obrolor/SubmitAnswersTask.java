/*
 * Sends the answers to one survey question to the server on a background thread and, from the
 * reply, shows the next question, opens the ThankYou screen or shows the server's message.
 * onPreExecute opens a progress dialog, doInBackground stores the raw reply in response, and
 * onPostExecute closes the dialog and reads that reply on the UI thread. For code "1" it replaces
 * the activity's answer lists and question list, parses the returned question and its options,
 * updates the step indicators and skip button, then rebuilds the question container with one input
 * per question type, registering each input in the matching activity list.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import obrolor.co.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.obrolor.api.ApiClient;
import com.obrolor.api.AppConfig;
import com.obrolor.model.Question;
import com.obrolor.model.CheckItem;
import com.obrolor.model.QuestionOption;

/**
 * Like any AsyncTask it can be executed only once, so each submission needs a new instance; the
 * activity it holds is read for location and views and written for answers, questions and
 * questionIndex.
 */
class SubmitAnswersTask extends AsyncTask<Void, Void, Void> {
    final StoreDetailQuestionActivity activity;
    /**
     * Together with campaignId, these values and answerData are passed to the API call unchanged;
     * nothing in this class parses them.
     */
    final String questionOrder;
    final String languageId;
    final String campaignId;
    final String securityHash;
    final String deviceId;
    final String answerData;
    /**
     * Written by doInBackground off the UI thread and read only in onPostExecute, which AsyncTask
     * runs after it finishes; the Void result type is why the reply travels through this field.
     */
    String response;
    /**
     * Only stores its arguments; the request starts when execute is called.
     */
    SubmitAnswersTask(final StoreDetailQuestionActivity activity, final String campaignId, final String questionOrder, final String languageId, final String securityHash, final String deviceId, final String answerData) {
        this.activity = activity;
        this.campaignId = campaignId;
        this.questionOrder = questionOrder;
        this.languageId = languageId;
        this.securityHash = securityHash;
        this.deviceId = deviceId;
        this.answerData = answerData;
    }


    /**
     * Builds a new ApiClient per call and blocks on it; latitude and longitude are read from the
     * activity's location helper at send time and converted to text by string concatenation.
     */
    @Override
    protected Void doInBackground(Void... strings) {
        ApiClient apiClient = new ApiClient();
        // AppConfig.storeId is read from static configuration when the request is sent, not when
        // the task is created.
        response = apiClient.submitCampaignAnswers(campaignId, questionOrder,  languageId,  securityHash, deviceId, answerData, AppConfig.storeId,  "" + activity.locationHelper.getLatitude(),  "" + activity.locationHelper.getLongitude());
        return null;
    }

    /**
     * Created in onPreExecute and dismissed in onPostExecute; both run on the UI thread, so the
     * dialog is only touched from that thread.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Shown before the network call so the user sees progress while doInBackground blocks.
        progressDialog = AnimatedProgressDialog.create(activity, R.style.CustomAlertDialogStyle);
        progressDialog.show();
    }

    /**
     * Handles the three reply codes, then rebuilds the question area from activity.questionItems.
     * Another code or an unreadable reply returns first, leaving the question and its answers as
     * they were.
     */
    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        // Dismissed before any parsing, so the dialog closes on every outcome, including both
        // early returns.
        progressDialog.dismiss();
        // Logs the raw reply text before parsing, so even an unreadable reply shows up in the log.
        Log.d("", ".......response===="+response);
        try {

            // A missing reply, "code" or "message" throws here and skips all handling.
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            final String message = jsonObject.getString("message");
            // Codes are compared as text ignoring case: "1" carries the next question, "3" opens
            // the ThankYou screen, and anything else shows the message and returns.
            if (code.equalsIgnoreCase("1")) {
                try {
                    // Every answer list is replaced before parsing, so inputs registered for the
                    // previous question are dropped even when the parse below fails; in that case
                    // questionItems stays empty and the rebuild after this block only clears the
                    // container.
                    activity.textAnswers = new ArrayList<EditText>();
                    activity.editTextAnswers = new ArrayList<EditText>();
                    activity.commentAnswers = new ArrayList<EditText>();
                    activity.ratingAnswers = new ArrayList<RatingBar>();
                    activity. radioAnswers = new ArrayList<RadioGroup>();
                    activity.checkBoxAnswers = new ArrayList<List<CheckItem>>();
                    activity.questionOptions = new ArrayList<QuestionOption>();
                    activity. questionItems = new ArrayList<Question>();
                    JSONObject campaignobject = null;
                    String noofquestion = "";
                    try {
                        // count is the total number of questions, kept as text; it is parsed again
                        // in each comparison below, and a non-numeric value throws into the
                        // indicator catch while the options are still read.
                        noofquestion = jsonObject.getString("count");
                        // The question sits under data.campaign_question and its options in the
                        // sibling array data.campaign_question_option.
                        JSONObject data = jsonObject.getJSONObject("data");
                        campaignobject = data.getJSONObject("campaign_question");
                        // One Question is built per reply, so questionItems holds at most one
                        // entry; that is why the skip button below reads index 0.
                        Question question = new Question();
                        // The required flag is "1" for a required question; name is the question
                        // text and type the kind of answer asked for.
                        question.setCode(campaignobject.getString("campaign_question_id").toString());

                        question.setRequired(campaignobject.getString("campaign_question_required").toString());
                        question.setName(campaignobject.getString("campaign_question_value").toString());
                        question.setType(campaignobject.getString("campaign_question_type_value").toString());
                        question.setOrder(campaignobject.getString("campaign_question_order").toString());

                        // Read before the indicator block, so a missing options array skips the
                        // indicators, the options, the skip button and the question itself.
                        JSONArray jsonCampaignOptionArray = data.getJSONArray("campaign_question_option");
                        // Replaced again here, so only this reply's options are collected into the
                        // list the question receives.
                        activity.questionOptions = new ArrayList<QuestionOption>();
                        try {
                            // Shows position over total, e.g. order "3" with count "7" gives 3/7.
                            activity.questionCountTv.setText(question.getOrder() + "/" + noofquestion);

                            // count is the current question's position; position 1 also sets up
                            // the indicator row below.
                            int count = Integer.parseInt(question.getOrder());
                            // on the first question, show one step indicator per question and mark the last one
                            if (count == 1) {
                                // Each case shows the first n of ten indicators, hides the rest
                                // and gives indicator n the question_first_white drawable; e.g. a
                                // total of 3 shows 1 to 3, with 3 drawn that way, and hides 4 to
                                // 10. A total outside 1 to 10 matches no case and leaves the row
                                // unchanged.
                                switch (Integer.parseInt(noofquestion)) {
                                    // With a total of 1 only the first indicator is made visible;
                                    // the other nine keep the visibility they already had.
                                    case 1:
                                        activity.question1Tv.setVisibility(View.VISIBLE);
                                        break;
                                    case 2:
                                        activity.question1Tv.setVisibility(View.VISIBLE);
                                        activity.question2Tv.setVisibility(View.VISIBLE);
                                        activity.question2Tv.setBackgroundResource(R.drawable.question_first_white);
                                        activity.question3Tv.setVisibility(View.GONE);
                                        activity.question4Tv.setVisibility(View.GONE);
                                        activity.question5Tv.setVisibility(View.GONE);
                                        activity.question6Tv.setVisibility(View.GONE);
                                        activity.question7Tv.setVisibility(View.GONE);
                                        activity.question8Tv.setVisibility(View.GONE);
                                        activity.question9Tv.setVisibility(View.GONE);
                                        activity.question10Tv.setVisibility(View.GONE);
                                        break;
                                    case 3:
                                        activity.question1Tv.setVisibility(View.VISIBLE);
                                        activity.question2Tv.setVisibility(View.VISIBLE);
                                        activity.question3Tv.setVisibility(View.VISIBLE);
                                        activity.question3Tv.setBackgroundResource(R.drawable.question_first_white);
                                        activity.question4Tv.setVisibility(View.GONE);
                                        activity.question5Tv.setVisibility(View.GONE);
                                        activity.question6Tv.setVisibility(View.GONE);
                                        activity.question7Tv.setVisibility(View.GONE);
                                        activity.question8Tv.setVisibility(View.GONE);
                                        activity.question9Tv.setVisibility(View.GONE);
                                        activity.question10Tv.setVisibility(View.GONE);
                                        break;
                                    case 4:
                                        activity.question1Tv.setVisibility(View.VISIBLE);
                                        activity.question2Tv.setVisibility(View.VISIBLE);
                                        activity.question3Tv.setVisibility(View.VISIBLE);
                                        activity.question4Tv.setVisibility(View.VISIBLE);
                                        activity.question4Tv.setBackgroundResource(R.drawable.question_first_white);
                                        activity.question5Tv.setVisibility(View.GONE);
                                        activity.question6Tv.setVisibility(View.GONE);
                                        activity.question7Tv.setVisibility(View.GONE);
                                        activity.question8Tv.setVisibility(View.GONE);
                                        activity.question9Tv.setVisibility(View.GONE);
                                        activity.question10Tv.setVisibility(View.GONE);
                                        break;
                                    case 5:
                                        activity.question1Tv.setVisibility(View.VISIBLE);
                                        activity.question2Tv.setVisibility(View.VISIBLE);
                                        activity.question3Tv.setVisibility(View.VISIBLE);
                                        activity.question4Tv.setVisibility(View.VISIBLE);
                                        activity.question5Tv.setVisibility(View.VISIBLE);
                                        activity.question5Tv.setBackgroundResource(R.drawable.question_first_white);
                                        activity.question6Tv.setVisibility(View.GONE);
                                        activity.question7Tv.setVisibility(View.GONE);
                                        activity.question8Tv.setVisibility(View.GONE);
                                        activity.question9Tv.setVisibility(View.GONE);
                                        activity.question10Tv.setVisibility(View.GONE);
                                        break;
                                    case 6:
                                        activity.question1Tv.setVisibility(View.VISIBLE);
                                        activity.question2Tv.setVisibility(View.VISIBLE);
                                        activity.question3Tv.setVisibility(View.VISIBLE);
                                        activity.question4Tv.setVisibility(View.VISIBLE);
                                        activity.question5Tv.setVisibility(View.VISIBLE);
                                        activity.question6Tv.setVisibility(View.VISIBLE);
                                        activity.question6Tv.setBackgroundResource(R.drawable.question_first_white);
                                        activity.question7Tv.setVisibility(View.GONE);
                                        activity.question8Tv.setVisibility(View.GONE);
                                        activity.question9Tv.setVisibility(View.GONE);
                                        activity.question10Tv.setVisibility(View.GONE);
                                        break;
                                    case 7:
                                        activity.question1Tv.setVisibility(View.VISIBLE);
                                        activity.question2Tv.setVisibility(View.VISIBLE);
                                        activity.question3Tv.setVisibility(View.VISIBLE);
                                        activity.question4Tv.setVisibility(View.VISIBLE);
                                        activity.question5Tv.setVisibility(View.VISIBLE);
                                        activity.question6Tv.setVisibility(View.VISIBLE);
                                        activity.question7Tv.setVisibility(View.VISIBLE);
                                        activity.question7Tv.setBackgroundResource(R.drawable.question_first_white);
                                        activity.question8Tv.setVisibility(View.GONE);
                                        activity.question9Tv.setVisibility(View.GONE);
                                        activity.question10Tv.setVisibility(View.GONE);
                                        break;
                                    case 8:
                                        activity.question1Tv.setVisibility(View.VISIBLE);
                                        activity.question2Tv.setVisibility(View.VISIBLE);
                                        activity.question3Tv.setVisibility(View.VISIBLE);
                                        activity.question4Tv.setVisibility(View.VISIBLE);
                                        activity.question5Tv.setVisibility(View.VISIBLE);
                                        activity.question6Tv.setVisibility(View.VISIBLE);
                                        activity.question7Tv.setVisibility(View.VISIBLE);
                                        activity.question8Tv.setVisibility(View.VISIBLE);
                                        activity.question8Tv.setBackgroundResource(R.drawable.question_first_white);
                                        activity.question9Tv.setVisibility(View.GONE);
                                        activity.question10Tv.setVisibility(View.GONE);
                                        break;
                                    case 9:
                                        activity.question1Tv.setVisibility(View.VISIBLE);
                                        activity.question2Tv.setVisibility(View.VISIBLE);
                                        activity.question3Tv.setVisibility(View.VISIBLE);
                                        activity.question4Tv.setVisibility(View.VISIBLE);
                                        activity.question5Tv.setVisibility(View.VISIBLE);
                                        activity.question6Tv.setVisibility(View.VISIBLE);
                                        activity.question7Tv.setVisibility(View.VISIBLE);
                                        activity.question8Tv.setVisibility(View.VISIBLE);
                                        activity.question9Tv.setVisibility(View.VISIBLE);
                                        activity.question9Tv.setBackgroundResource(R.drawable.question_first_white);
                                        activity.question10Tv.setVisibility(View.GONE);
                                        break;
                                    // Ten is the largest total handled, so all ten indicators are
                                    // shown and none is hidden.
                                    case 10:
                                        activity.question1Tv.setVisibility(View.VISIBLE);
                                        activity.question2Tv.setVisibility(View.VISIBLE);
                                        activity.question3Tv.setVisibility(View.VISIBLE);
                                        activity.question4Tv.setVisibility(View.VISIBLE);
                                        activity.question5Tv.setVisibility(View.VISIBLE);
                                        activity.question6Tv.setVisibility(View.VISIBLE);
                                        activity.question7Tv.setVisibility(View.VISIBLE);
                                        activity.question8Tv.setVisibility(View.VISIBLE);
                                        activity.question9Tv.setVisibility(View.VISIBLE);
                                        activity.question10Tv.setVisibility(View.VISIBLE);
                                        activity.question10Tv.setBackgroundResource(R.drawable.question_first_white);

                                        break;
                                }
                            }
                            // highlight the indicator of the current question
                            switch (count) {
                                // Positions 2 to 9 are handled. Nothing resets earlier indicators,
                                // so each keeps the look it got when its question was current and
                                // the row fills in as the user advances.
                                case 2:
                                    // The last question gets the question_first drawable, any
                                    // other a fixed color; e.g. position 4 of 4 uses the drawable,
                                    // position 4 of 6 the color.
                                    if (count == Integer.parseInt(noofquestion)) {
                                        activity.question2Tv.setBackgroundResource(R.drawable.question_first);
                                    } else {
                                        activity.question2Tv.setBackgroundColor(Color.parseColor("#0FC0B6"));
                                    }
                                    break;
                                case 3:
                                    if (count == Integer.parseInt(noofquestion)) {
                                        activity.question3Tv.setBackgroundResource(R.drawable.question_first);
                                    } else {
                                        activity.question3Tv.setBackgroundColor(Color.parseColor("#0FC0B6"));
                                    }
                                    break;
                                case 4:
                                    if (count == Integer.parseInt(noofquestion)) {
                                        activity.question4Tv.setBackgroundResource(R.drawable.question_first);
                                    } else {
                                        activity.question4Tv.setBackgroundColor(Color.parseColor("#0FC0B6"));
                                    }
                                    break;
                                case 5:
                                    if (count == Integer.parseInt(noofquestion)) {
                                        activity.question5Tv.setBackgroundResource(R.drawable.question_first);
                                    } else {
                                        activity.question5Tv.setBackgroundColor(Color.parseColor("#0FC0B6"));
                                    }
                                    break;
                                case 6:
                                    if (count == Integer.parseInt(noofquestion)) {
                                        activity.question6Tv.setBackgroundResource(R.drawable.question_first);
                                    } else {
                                        activity.question6Tv.setBackgroundColor(Color.parseColor("#0FC0B6"));
                                    }
                                    break;
                                case 7:
                                    if (count == Integer.parseInt(noofquestion)) {
                                        activity.question7Tv.setBackgroundResource(R.drawable.question_first);
                                    } else {
                                        activity.question7Tv.setBackgroundColor(Color.parseColor("#0FC0B6"));
                                    }
                                    break;
                                case 8:
                                    if (count == Integer.parseInt(noofquestion)) {
                                        activity.question8Tv.setBackgroundResource(R.drawable.question_first);
                                    } else {
                                        activity.question8Tv.setBackgroundColor(Color.parseColor("#0FC0B6"));
                                    }
                                    break;
                                case 9:
                                    if (count == Integer.parseInt(noofquestion)) {
                                        activity.question9Tv.setBackgroundResource(R.drawable.question_first);
                                    } else {
                                        activity.question9Tv.setBackgroundColor(Color.parseColor("#0FC0B6"));
                                    }
                                    break;

                            }
                        } catch (Exception e) {
                            // Indicator errors, such as a non-numeric order or count, are printed
                            // and swallowed so the options are still read and the question still
                            // shown.
                            e.printStackTrace();
                        }

                        // Every option object needs all three keys; a missing one throws to the
                        // catch below, and the question is then not added to questionItems.
                        for (int j = 0; j < jsonCampaignOptionArray.length(); j++) {
                            QuestionOption option = new QuestionOption();
                            // first holds the question id, second the text shown to the user and
                            // third the option id; the Multi Select code below depends on this
                            // mapping.
                            option.setFirst(jsonCampaignOptionArray.getJSONObject(j).getString("campaign_question_id"));
                            option.setSecond(jsonCampaignOptionArray.getJSONObject(j).getString("campaign_question_option_value"));
                            option.setThird(jsonCampaignOptionArray.getJSONObject(j).getString("campaign_question_option_id"));
                            activity.questionOptions.add(option);
                        }
                        question.setOptions(activity.questionOptions);
                        activity.questionItems.add(question);

                        // Made visible only once the question and its options parsed; a failure
                        // above leaves the button row as it was.
                        activity.buttonLayout.setVisibility(View.VISIBLE);

                        // A required question turns the skip button into a non-clickable
                        // "Required" label; otherwise it reads "SKIP/NEXT" and is clickable.
                        // Visibility is set in both branches, so a button hidden earlier
                        // reappears.
                        if (activity.questionItems.get(0).getRequired().toString().equalsIgnoreCase("1")) {


                            activity.skipButton.setVisibility(View.VISIBLE);
                            activity.skipButton.setText("Required");
                            activity.skipButton.setClickable(false);
                        } else {
                            activity.skipButton.setClickable(true);
                            activity.skipButton.setText("SKIP/NEXT");

                            activity.skipButton.setVisibility(View.VISIBLE);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (final Exception t) {
                    t.printStackTrace();
                }
            }
            else if (code.equalsIgnoreCase("3")) {
                // Code "3" opens ThankYou with the campaign and store ids from AppConfig and
                // finishes this activity, then falls through to the rebuild below with
                // questionItems left from the previous reply.
                Intent i = new Intent(activity, ThankYou.class);
                // Any reader of these extras must use the exact keys written here.
                i.putExtra("campaion", "" + AppConfig.campaignId);
                i.putExtra("store_id", "" + AppConfig.storeId);
                activity.startActivity(i);
                activity.finish();
            } else {
                // questionIndex is not advanced on this path, since the return skips the increment
                // at the end.
                Toast.makeText(activity, ""+message, Toast.LENGTH_LONG).show();
                return;
            }

        }catch (Exception e) {
            // Reached on an unreadable reply or a missing code or message; failures inside the
            // code "1" branch are caught by its own handlers and never show this toast.
            e.printStackTrace();
            Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
            return;
        }

        // The container is emptied and refilled from questionItems, which after code "1" holds the
        // one question just parsed.
        final LinearLayout mainlayout = (LinearLayout) activity.findViewById(R.id.storedetails_show_question_la);
        mainlayout.removeAllViews();
        for (int k = 0; k < activity.questionItems.size(); k++)
        {
            // Each question gets its own vertical layout that collects its input views and is
            // added to the container at the end of the pass.
            LinearLayout layout=new LinearLayout(activity);
            layout.setPadding(0, 0, 0, 0);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Full width and height, with a 10-pixel bottom margin between question blocks.
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutparams.setMargins(0, 0, 0, 10);
            layout.setLayoutParams(layoutparams);
            // These header views are looked up in the activity, not in layout, so each pass writes
            // into the same three views.
            TextView countTv = (TextView) activity.findViewById(R.id.store_detailquestion_count_tv);
            TextView requieredTv = (TextView) activity. findViewById(R.id.store_detailquestion_questionrequired_tv);
            TextView heading = (TextView) activity.findViewById(R.id.store_detailquestion_question_tv);
            // The counter shows the question's order text as the server sent it.
            countTv.setText("" + activity. questionItems.get(k).getOrder().toString());
            // A required flag of "1", in any case, adds the "*" marker; the heading text is set
            // the same way in both branches.
            if (activity.questionItems.get(k).getRequired().equalsIgnoreCase("1")) {
                requieredTv.setText("*");
                heading.setText(activity. questionItems.get(k).getName().toString());
            } else {
                requieredTv.setText("");
                heading.setText(activity.questionItems.get(k).getName().toString());
            }
            // The type, compared ignoring case, picks the input: Comments, Email and Text share
            // one edit text layout and differ only in hint and target list, Star Rating builds a
            // row of five images, and Single Select and Multi Select are built after this chain.
            // Any other type shows only the header.
            String questionType = activity.questionItems.get(k).getType().toString();
            if (questionType.equalsIgnoreCase("Comments")) {
                LayoutInflater inflatertwo = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View singleQuestionLayout = inflatertwo.inflate(R.layout.single_question_edittext, null);
                EditText editText = (EditText) singleQuestionLayout.findViewById(R.id.editText);
                // The question code becomes the view id, so it must be a decimal integer; parseInt
                // throws otherwise, and nothing in this loop catches it.
                editText.setId(Integer.parseInt(activity. questionItems.get(k).getCode().toString()));
                editText.setHint("Enter your comments");
                editText.setHintTextColor(Color.BLACK);
                layout.addView(singleQuestionLayout);
                activity.commentAnswers.add(editText);
            } else if (questionType.equalsIgnoreCase("Email")) {
                LayoutInflater inflatertwo = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View singleQuestionLayout = inflatertwo.inflate(R.layout.single_question_edittext, null);
                EditText editText = (EditText) singleQuestionLayout.findViewById(R.id.editText);
                editText.setHint("Enter your email id");
                editText.setHintTextColor(Color.BLACK);
                editText.setId(Integer.parseInt(activity.questionItems.get(k).getCode().toString()));
                layout.addView(singleQuestionLayout);
                activity. textAnswers.add(editText);
            } else if (questionType.equalsIgnoreCase("Text")) {
                LayoutInflater inflatertwo = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View singleQuestionLayout = inflatertwo.inflate(R.layout.single_question_edittext, null);
                EditText editText = (EditText) singleQuestionLayout.findViewById(R.id.editText);
                editText.setHint("Enter your text");
                editText.setHintTextColor(Color.BLACK);
                editText.setId(Integer.parseInt(activity.questionItems.get(k).getCode().toString()));
                layout.addView(singleQuestionLayout);
                activity.editTextAnswers.add(editText);
            } else if (questionType.equalsIgnoreCase("Star Rating")) {
                LayoutInflater inflatertwo = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View singleQuestionLayout = inflatertwo.inflate(R.layout.rating_new, null);
                // hidden rating bar that holds the value picked with the five images
                RatingBar rating = new RatingBar(activity);
                // The RatingBar is never added to a layout; it only carries the value that the
                // image listeners write, from 1 to 5, under the question code as its id.
                rating.setId(Integer.parseInt(activity.questionItems.get(k).getCode().toString()));
                ImageView ratingOne = (ImageView) singleQuestionLayout.findViewById(R.id.ratingbar_one);
                ImageView ratingTwo = (ImageView) singleQuestionLayout.findViewById(R.id.ratingbar_two);
                ImageView ratingThree = (ImageView) singleQuestionLayout.findViewById(R.id.ratingbar_three);
                ImageView ratingFour = (ImageView) singleQuestionLayout.findViewById(R.id.ratingbar_four);
                ImageView ratingFive = (ImageView) singleQuestionLayout.findViewById(R.id.ratingbar_five);

                // All five images start gray, so no rating looks chosen until the user taps one.
                ratingOne.setBackgroundResource(R.drawable.rating_one_gray);
                ratingTwo.setBackgroundResource(R.drawable.rating_two_gray);
                ratingThree.setBackgroundResource(R.drawable.rating_three_gray);
                ratingFour.setBackgroundResource(R.drawable.rating_four_gray);
                ratingFive.setBackgroundResource(R.drawable.rating_five_gray);


                // Each listener gets the same bar and all five images so it can set the value and
                // repaint the whole row; e.g. tapping the third image sets the bar to 3 and colors
                // only that image.
                ratingOne.setOnClickListener(new RatingOneClickListener(this, rating, ratingOne, ratingTwo, ratingThree, ratingFour, ratingFive));

                ratingTwo.setOnClickListener(new RatingTwoClickListener(this, rating, ratingOne, ratingTwo, ratingThree, ratingFour, ratingFive));

                ratingThree.setOnClickListener(new RatingThreeClickListener(this, rating, ratingOne, ratingTwo, ratingThree, ratingFour, ratingFive));

                ratingFour.setOnClickListener(new RatingFourClickListener(this, rating, ratingOne, ratingTwo, ratingThree, ratingFour, ratingFive));

                ratingFive.setOnClickListener(new RatingFiveClickListener(this, rating, ratingOne, ratingTwo, ratingThree, ratingFour, ratingFive));

                // The bar, not the images, goes into ratingAnswers, so the answer is whatever the
                // last tap set.
                activity.ratingAnswers.add(rating);
                layout.addView(singleQuestionLayout);
            }
            // Collects this question's check items; it is added to checkBoxAnswers only when
            // non-empty, so questions of other types and a Multi Select with no options add
            // nothing.
            List<CheckItem> checkItemsNew = new ArrayList<CheckItem>();
            List<QuestionOption> options = activity. questionItems.get(k).getOptions();
            // Stays null unless the type is Single Select; every use below sits behind the same
            // type check.
            RadioGroup optionGroup = null;
            // The group takes the question code as its id and is registered in radioAnswers before
            // its buttons are added.
            if (questionType.equalsIgnoreCase("Single Select")) {
                optionGroup = new RadioGroup(activity);
                optionGroup.setId(Integer.parseInt(activity.questionItems.get(k).getCode().toString()));
                activity. radioAnswers.add(optionGroup);
                optionGroup.setOrientation(RadioGroup.VERTICAL);
                optionGroup.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            for (int i = 0; i < options.size(); i++) {
                if (questionType.equalsIgnoreCase("Single Select")) {
                    layout.setWeightSum(options.size());
                    LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View optionLayout = li.inflate(R.layout.single_question_radio_btn, null, false);
                    RadioButton optionButton = (RadioButton) optionLayout.findViewById(R.id.radioButton);
                    optionButton.setText("" + options.get(i).getSecond());
                    // Radio button ids are the option index plus 805, e.g. the third option, index
                    // 2, gets 807; the option's own id is not stored on the button.
                    optionButton.setId(i + 805);
                    RadioGroup.LayoutParams paramstransprt = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    paramstransprt.setMargins(0, 0, 0, 8);
                    optionButton.setLayoutParams(paramstransprt);
                    optionGroup.addView(optionLayout);
                } else if (questionType.equalsIgnoreCase("Multi Select")) {
                    // The weight sum equals the option count, e.g. 4 options give 4, and each
                    // check box row below takes weight 1 of it.
                    layout.setWeightSum(options.size());
                    CheckItem checkItem = new CheckItem();
                    LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View chooseLayout = li.inflate(R.layout.single_question_check_box, null, false);

                    CheckBox choose = (CheckBox) chooseLayout.findViewById(R.id.checkBox);
                    RelativeLayout checkBoxLayout = (RelativeLayout) chooseLayout.findViewById(R.id.relativelayout_checkBox);


                    Log.e("", "option id check box" + options.get(i).getFirst());
                    choose.setId(Integer.parseInt(options.get(i).getFirst()));
                    // The check item keeps the box, the option's third value as label and its
                    // first value as value; the same first value also becomes the box's view id
                    // through parseInt.
                    checkItem.setCheckBox(choose);
                    checkItem.setLabel(options.get(i).getThird());
                    checkItem.setValue(options.get(i).getFirst());
                    choose.setText("" + options.get(i).getSecond());
                    choose.setButtonDrawable(activity.getResources().getDrawable(R.drawable.checkbox_selector));
                    checkItemsNew.add(checkItem);
                    // Height 0 with weight 1 splits the layout's height evenly among the rows;
                    // e.g. with 4 options each row gets a quarter.
                    LinearLayout.LayoutParams paramstransprt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
                    paramstransprt.setMargins(0, 0, 0, 8);
                    layout.addView(checkBoxLayout, paramstransprt);
                }
            }
            if (checkItemsNew != null && checkItemsNew.size() > 0) {
                activity.checkBoxAnswers.add(checkItemsNew);
            }
            // The group is attached after all its buttons, below any view added earlier in this
            // pass.
            if (questionType.equalsIgnoreCase("Single Select")) {
                layout.addView(optionGroup);
            }
            mainlayout.addView(layout);
        }

        // Advances on every reply that gets this far: code "1" and code "3".
        activity.questionIndex++;
    }
}
