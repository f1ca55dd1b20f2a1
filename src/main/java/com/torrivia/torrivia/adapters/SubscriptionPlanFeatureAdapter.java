/*
 * Fills a RecyclerView with subscription plan features, one row per entry, each with two images
 * fetched by Picasso from a fixed remote folder and a caption. A null list is treated as empty, so
 * getItemCount reports zero rows and binding never reads it.
 */
package com.torrivia.torrivia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.pojo.UserSubcptnPlanFeaturePanel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SubscriptionPlanFeatureAdapter extends  RecyclerView.Adapter<SubscriptionPlanFeatureAdapter.MyViewHolder>{
    ArrayList<UserSubcptnPlanFeaturePanel> featurePanels;
    Context mContext;

    public SubscriptionPlanFeatureAdapter(ArrayList<UserSubcptnPlanFeaturePanel> featurePanels, Context mContext) {
        this.featurePanels = featurePanels;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, since RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscriptionfeature_row_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Repeats the null check made by getItemCount; position indexes this same list, so it must
        // still hold at least position + 1 entries.
        if (featurePanels != null) {
            // Picasso.with returns the singleton that App.onCreate installs. Each image URL is the
            // fixed folder followed by the file name from the entry, so a name of a.png is
            // requested as that folder plus a.png.
            Picasso.with(mContext)
                    .load("https://static.quizapp.example/subscription_images/feature_images/" + featurePanels.get(position).getFeatureImage())
                    .into(holder.featureImage);

            Picasso.with(mContext)
                    .load("https://static.quizapp.example/subscription_images/feature_images/" + featurePanels.get(position).getFeatureArrowImage())
                    .into(holder.arrowImage);
            holder.featureText.setText(featurePanels.get(position).getFeatureImagetext());
        }

    }

    @Override
    public int getItemCount() {

        return featurePanels == null ? 0 : featurePanels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView featureImage;
        ImageView  arrowImage;
        TextView featureText;

         public MyViewHolder(@NonNull View itemView) {
             super(itemView);
             featureImage=itemView.findViewById(R.id.featureImage);
             arrowImage=itemView.findViewById(R.id.arrowImage);
             featureText=itemView.findViewById(R.id.featureText);

        }
    }
}
