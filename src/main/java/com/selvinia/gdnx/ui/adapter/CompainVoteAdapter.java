/*
 * Shows a campaign's work entries as list rows with rank, name, organization and avatar, plus
 * either vote and recommend counts or a view count, depending on the mode. getView inflates a row
 * or reuses one, fills it from the entry at that position, and attaches new share,
 * vote-or-recommend and row click listeners. shareWork builds the share payload and opens the
 * share screen. voteWork and recommendWork send toggle requests and give their handler the
 * adapter, the entry, its holder and its position. The vote button icon depends on whether the
 * current user is a type 2 user.
 */
package com.selvinia.gdnx.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.ShareLoveDeleteBean;
import com.selvinia.gdnx.bean.ShareMessageBean;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.bean.sql.CompainWorkVote;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.List;

public class CompainVoteAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and read drawables, and passed as the context to the user checks, the
     * requests and the share screen.
     */
    Activity activity;

    /**
     * The bound entries; when this is null or empty the list shows no rows.
     */
    List<CompainWorkVote> votes;
    /**
     * Supplies the title of the share message built in shareWork.
     */
    CompaignBean campaign;

    /**
     * Chooses what the count fields show: 3 and 7 show votes and recommends, 4 shows views, and
     * any other value sets neither field.
     */
    int mode;

    // Lets the share click listener reach the private shareWork
    static void share(CompainVoteAdapter adapter, CompainWorkVote vote) {
        adapter.shareWork(vote);
    }

    public CompainVoteAdapter(Activity activity, List<CompainWorkVote> votes, CompaignBean compaign, int mode) {
        this.activity = activity;
        this.votes = votes;
        this.campaign = compaign;
        this.mode = mode;
    }

    /**
     * Only swaps the list reference; the list redraws once notifyDataSetChanged is called.
     */
    public void setItems(List<CompainWorkVote> votes) {
        this.votes = votes;
    }

    @Override
    public int getCount() {
        return votes != null && votes.size() > 0 ? votes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise List.get throws for a position outside
        // the list.
        return votes != null && votes.size() > 0 ? votes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CompainVoteViewHolder holder;
        // A new row is inflated and its views are looked up once, then kept in the tag so reused
        // rows skip findViewById.
        if (convertView == null) {
            holder = new CompainVoteViewHolder();
            // Inflated without a parent, so the root view takes no layout params from the list.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_compain_vote, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.image);
            holder.rankText = (TextView) convertView.findViewById(R.id.rank);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.orgnameText = (TextView) convertView.findViewById(R.id.orgname);
            holder.votesText = (TextView) convertView.findViewById(R.id.votes);

            holder.shareButton = (ImageView) convertView.findViewById(R.id.share);
            holder.voteButton = (ImageView) convertView.findViewById(R.id.vote);
            holder.recommendsText = (TextView) convertView.findViewById(R.id.recommends);

            convertView.setTag(holder);
        } else {
            holder = (CompainVoteViewHolder) convertView.getTag();
        }

        final CompainWorkVote vote = votes.get(position);

        if (vote != null) {
            holder.rankText.setText("" + vote.getRank());
            holder.nameText.setText(vote.getRealname());
            holder.orgnameText.setText(vote.getOrgName());
            switch (mode) {
                // Counts of 99 or more are shown as 99: 150 votes shows "99", while 42 shows "42".
                case 3:
                case 7:
                    if (vote.getVotes() >= 99) {
                        holder.votesText.setText("99");
                    } else {
                        holder.votesText.setText("" + vote.getVotes());
                    }
                    if (vote.getRecommends() >= 99) {
                        holder.recommendsText.setText("99");
                    } else {
                        holder.recommendsText.setText("" + vote.getRecommends());
                    }
                    holder.recommendsText.setVisibility(View.VISIBLE);
                    break;
                // Mode 4 reuses the votes field for the view count, shifts the text 40 px to the
                // right and removes its compound drawables.
                case 4:
                    holder.votesText.setPadding(40, 0, 0, 0);
                    holder.votesText.setText("" + vote.getViews());
                    holder.votesText.setCompoundDrawables(null, null, null, null);
                    break;
            }
        }

        // 加载头像图片
        String url = ImageUtils.getContactThumbUrl(vote.getCcid(), 128);
        // The thumbnail is keyed by the entry's ccid. The default head icon shows while loading,
        // for an empty url and on failure. The image is cached in memory and on disk, EXIF
        // orientation is applied, and corners are rounded with radius 10.
        ImageLoader.getInstance().displayImage(url, holder.avatar, new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_default_icon).showImageForEmptyUri(R.drawable.head_default_icon)
                .showImageOnFail(R.drawable.head_default_icon).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).displayer(new RoundedBitmapDisplayer(10)).build());

        // Users who are not type 2 see the vote icon, switched to voted when getVoted is 1. Type 2
        // users see the recommend icon, switched when getRecommended is 1. Any other value shows
        // the not-yet icon.
        if (!AppUtil.isType2User(activity)) {
            if (vote.getVoted() == 1) {
                holder.voteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.voted));
            } else {
                holder.voteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.vote));
            }
        } else {
            if (vote.getRecommended() == 1) {
                holder.voteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.task_recommend));
            } else {
                holder.voteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.task_norecommend));
            }
        }

        // New listeners are set on every bind and replace those of the entry this recycled row
        // showed before, so clicks act on the current entry.
        holder.shareButton.setOnClickListener(new VoteShareClickListener(this, vote));
        // This listener also receives the row's position and holder.
        holder.voteButton.setOnClickListener(new VoteOrRecommendClickListener(this, vote, position, holder));
        convertView.setOnClickListener(new OpenWorkDetailListener(this, vote));

        return convertView;
    }

    /**
     * The share bean's fields are filled before buildShareLink is called with it: rid from tid,
     * oid as a string, and ccid.
     */
    void shareWork(CompainWorkVote bean) {
        ShareLoveDeleteBean sldBean = new ShareLoveDeleteBean();
        sldBean.type = QXTTYPE.COMPAIN_WORK;
        sldBean.rid = bean.getTid();
        sldBean.oid = bean.getOid() + "";
        sldBean.ccid = bean.getCcid();
        ShareMessageBean msgBean = new ShareMessageBean();
        msgBean.url = AppUtil.buildShareLink(sldBean);
        msgBean.title = campaign.getTitle();
        String str = "【星光学苑】" + bean.getRealname() + "作品集";
        // fromHtml followed by toString turns the text into plain characters, decoding HTML
        // entities and dropping tags.
        msgBean.description = Html.fromHtml(str).toString();
        // The message must be attached before launch, which receives only the share bean.
        sldBean.shareMessageBean = msgBean;
        ShareLoveDelete.launch(activity, sldBean);
    }

    /**
     * 投票
     *
     * @param vote
     */
    final void voteWork(CompainWorkVote vote, final int position, final CompainVoteViewHolder holder) {
        // Sends the vote toggle for the entry's tid, ccid and oid with the current uuid. The
        // handler gets this adapter, two flags (false, true), the entry, its holder and its
        // position.
        GdnxHttpApi.getInstance().toggleWorkVote(activity, AppUtil.getUuid(activity),
                vote.getTid(), vote.getCcid(), vote.getOid() + "", new VoteHandler(this, activity, false, true, vote, holder, position));
    }

    /**
     * 推荐
     *
     * @param vote
     */
    final void recommendWork(CompainWorkVote vote, final int position, final CompainVoteViewHolder holder) {
        // Unlike voting, this request also carries the entry's current recommended state.
        GdnxHttpApi.getInstance().toggleWorkRecommend(activity, AppUtil.getUuid(activity),
                vote.getTid(), vote.getCcid(), vote.getOid() + "", vote.getRecommended(), new RecommendHandler(this, activity, false, true, vote,
                        holder, position));
    }

    /**
     * Holds one row's views, found once at inflation and reused whenever the row is recycled.
     */
    class CompainVoteViewHolder {
        ImageView avatar;
        TextView rankText;
        TextView nameText;
        TextView orgnameText;
        TextView votesText;

        ImageView shareButton;
        ImageView voteButton;
        TextView recommendsText;
    }
}
