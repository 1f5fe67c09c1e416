/*
 * Shows one form question as a numbered row with its title and an optional success icon, and
 * reports taps on the row by the question's name. bindData writes the row number from the adapter
 * position, stores the Palette as the view tag and decides the icon. onViewClicked reads the tag
 * back and passes palette.getName() to the QuestionListAdapter listener.
 */
package com.pritetix.nddb.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.QuestionListAdapter;
import com.pritetix.nddb.model.pallete.Palette;

import java.util.Locale;

public class QuestionSummaryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt_sr_no)
    TextView txtSrNo;
    @BindView(R.id.txt_summary)
    TextView txtSummary;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    private QuestionListAdapter.Listener listener;
    /**
     * Fixed at construction. When false, the status icon stays hidden whatever showStatus says.
     */
    private final Boolean hasIcon;

    public QuestionSummaryViewHolder(View itemView, Boolean hasIcon) {
        super(itemView);
        this.hasIcon = hasIcon;
        ButterKnife.bind(this, itemView);
    }

    public static QuestionSummaryViewHolder createVH(LayoutInflater inflater, Boolean hasIcon) {
        return new QuestionSummaryViewHolder(inflater.inflate(R.layout.item_question_summary, null), hasIcon);
    }

    public void bindData(Palette palette, QuestionListAdapter.Listener listener, Boolean showStatus) {
        this.listener = listener;

        // The position is zero-based, so the first row reads "1 -". Before the holder has a
        // position, getAdapterPosition returns NO_POSITION (-1) and the row reads "0 -".
        txtSrNo.setText(String.format(Locale.getDefault(), "%d -", getAdapterPosition()+1));
        txtSummary.setText(palette.getTitle());
        itemView.setTag(palette);
        // showStatus and hasIcon are Boolean objects unboxed here, so a null throws
        // NullPointerException. The icon shows only for a non-empty palette when showStatus is
        // true.
        if(showStatus){
            if(palette.isEmpty()){
                ivStatus.setVisibility(View.GONE);
            }else{
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.ic_success_icon);
            }
        }else{
            ivStatus.setVisibility(View.GONE);
        }
        // This check runs after the status branch so that it overrides it: showStatus true, a
        // non-empty palette and hasIcon false still give GONE.
        if(!hasIcon){
            ivStatus.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rl_parent)
    public void onViewClicked() {
        Palette palette = (Palette) itemView.getTag();
        // Uses the listener and palette from the latest bind and reports the question by name, not
        // by position.
        listener.onQuestionClicked(palette.getName());
    }
}
