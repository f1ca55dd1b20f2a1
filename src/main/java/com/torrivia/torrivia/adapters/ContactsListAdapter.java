/*
 * Shows a list of FriendInfo rows in one of two layouts, chosen by viewFlag. Rows with flag 0 show
 * the name, and tapping the card forwards to the listener given through setListener, which must be
 * set before a row is tapped. Rows with flag 1 show a shortened name and a points value, and their
 * button sends a challenge request through ApiClient, then shows the result as a toast. With any
 * other flag, the basic layout is inflated but nothing is bound.
 */
package com.torrivia.torrivia.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.pojo.FriendInfo;
import com.torrivia.torrivia.pojo.request.ReqSendChallenge;
import com.torrivia.torrivia.pojo.response.ResSendChallenge;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactsListAdapter extends RecyclerView.Adapter<ContactsListAdapter.MyViewHolder> {

    /**
     * Called by flag-0 rows only. It stays null until setListener runs.
     */
    ChallengeButtonClickListener mChallengeButtonClickListener;
    ArrayList<FriendInfo> contactList;
    Context mContext;
    /**
     * A value of 1 selects the myfriends layout and the network challenge. A value of 0 selects
     * the listener path.
     */
    int viewFlag;

    public ContactsListAdapter(ArrayList<FriendInfo> contactList, Context mContext,int viewFlag) {
        this.contactList=contactList;
        this.mContext=mContext;
        this.viewFlag = viewFlag;

    }

    public void setListener(ChallengeButtonClickListener mChallengeButtonClickListener){
        this.mChallengeButtonClickListener = mChallengeButtonClickListener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View viewParent = layoutInflater.inflate(R.layout.friends_row_item,parent,false);
        // The basic layout is always inflated first; for flag 1 it is thrown away and replaced.
        if(viewFlag==1)
            viewParent = layoutInflater.inflate(R.layout.myfriends_row_item,parent,false);
        return new MyViewHolder(viewParent);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        if(viewFlag==0){
        holder.contactName.setText(contactList.get(position).getName());

        holder.challenge_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChallengeButtonClickListener.onChallengeButtonClicked();
            }
        });
        }
        if(viewFlag==1){

            isTooLarge(holder.contactName,contactList.get(position).getName());
            // A null name clears the text; points and the click handler are always set for this
            // row.
            if(contactList.get(position).getName()!=null) {
                // Names longer than 10 characters keep their first 9 plus "...". For example,
                // "Christopher" (11 characters) becomes "Christoph...", while a 10-character name
                // is shown whole.
                if (contactList.get(position).getName().length() > 10) {

                    String name = contactList.get(position).getName().substring(0, 9);
                    holder.contactName.setText(name + "...");
                } else {
                    holder.contactName.setText(contactList.get(position).getName());
                }
            } else {
                holder.contactName.setText("");
            }

                holder.points.setText(String.valueOf(contactList.get(position).getNumber()));
                holder.challenge_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row's id string is parsed as an int when tapped, so a non-numeric id
                        // throws NumberFormatException. The category is fixed at 1, and position
                        // is the one captured when the row was bound.
                        sendChallengeTo(Integer.parseInt(contactList.get(position).getId()),1);
                    }
                });
        }
    }

    /**
     * Builds the request from the stored SERVER_USER_UID (0 when none is stored), the target id,
     * the category and the device IP address. The call is then queued asynchronously, so this
     * method returns before any reply arrives.
     */
    private void sendChallengeTo(int toUserId, int categoryId) {

        int serverUserUid = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("APP_USER_TYPE", 0);
        ReqSendChallenge reqSendChallenge = new ReqSendChallenge();
        reqSendChallenge.setuId(serverUserUid);
        reqSendChallenge.setInvite_to_uid(toUserId);
        reqSendChallenge.setCategoryId(categoryId);
        reqSendChallenge.setUserIp(Utils.getIPAddress(true));


        ApiClient.getInstance().sendChallenge(reqSendChallenge).enqueue(new Callback<ResSendChallenge>() {
            @Override
            public void onResponse(Call<ResSendChallenge> call, Response<ResSendChallenge> response) {

                // A failed response with an error body shows a generic toast and stops. Every
                // other response reaches the else branch, where the body's data status is shown
                // only if the body and its data are non-null.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d("", "Error Response:" + response.errorBody().toString());
                    Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    Log.e("", "Error in response");
                    return;
                } else {
                    ResSendChallenge resSendChallenge = response.body();
                    if(resSendChallenge!=null && resSendChallenge.getData()!=null){
                        Toast.makeText(mContext,resSendChallenge.getData().getStatus(),Toast.LENGTH_SHORT).show();
                    }
                }


            }

            // Network failures show a generic error toast.
            @Override
            public void onFailure(Call<ResSendChallenge> call, Throwable t) {
                Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Returns true when the text, measured with the view's paint, is at least as wide as the view.
     * It returns false when the view or the text is null. Before layout the measured width is 0,
     * so any non-null text counts as too large.
     */
    private boolean isTooLarge(TextView text, String newText) {
        return text != null && newText != null && text.getPaint().measureText(newText) >= text.getMeasuredWidth();
    }


    @Override
    public int getItemCount() {
        // The adapter keeps the caller's list itself, so the count follows any changes made to
        // that list.
        return contactList.size();
    }

    /**
     * Looks up all four views whatever the layout. findViewById returns null for ids the inflated
     * layout lacks, and each flag branch touches only its own views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView contactName,points;
        MaterialCardView challenge_button;
        AppCompatButton challenge_btn;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            contactName = itemView.findViewById(R.id.contact_name);
            challenge_button = itemView.findViewById(R.id.challenge_button);
            points = itemView.findViewById(R.id.points);
            challenge_btn = itemView.findViewById(R.id.challenge_btn);
        }
    }

    public interface ChallengeButtonClickListener{
        void onChallengeButtonClicked();
    }
}
