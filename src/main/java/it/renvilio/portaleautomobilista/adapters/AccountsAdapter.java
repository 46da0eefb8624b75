/*
 * Lists accounts in a RecyclerView, one row per account showing the display name IPatenteApp
 * derives from its username and a round badge with that name's initials. Badge colours cycle
 * through the account_colors resource by row position, and tapping a row passes the bound Account
 * to the listener.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.IPatenteApp;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.account.Account;
import it.renvilio.portaleautomobilista.views.ProfileImageView;

import java.util.List;

public class AccountsAdapter extends RecyclerView.Adapter<AccountsAdapter.AccountHolder> {
	private Context context;
	private List<Account> accountsList;
	private CustomEventListener itemClickedListener;
	/**
	 * Read once from resources; a row picks colours[position % length], so with three colours row
	 * 4 gets the second.
	 */
	private int[] profileImageViewColors;

	public AccountsAdapter(Context context, List<Account> accountsList, CustomEventListener itemClickedListener) {
		this.context = context;
		this.accountsList = accountsList;
		this.itemClickedListener = itemClickedListener;
		this.profileImageViewColors = context.getResources().getIntArray(R.array.account_colors);
	}

	@Override
	public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.accounts_item, parent, false);
		return new AccountHolder(itemView);
	}

	@Override
	public void onBindViewHolder(AccountHolder holder, int position) {
		holder.bindAccount(accountsList.get(position),
				profileImageViewColors[position % profileImageViewColors.length]);
	}

	@Override
	public int getItemCount() {
		// A null list shows no rows.
		return accountsList != null ? accountsList.size() : 0;
	}

	class AccountHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public Account account;
		final TextView nameTextView;
		final FrameLayout accountImageViewContainer;


		AccountHolder(View itemView) {
			super(itemView);
			nameTextView = (TextView) itemView.findViewById(R.id.accountNameTextView);
			accountImageViewContainer = (FrameLayout) itemView.findViewById(R.id.accountPictureImageViewContainer);
			itemView.setOnClickListener(this);
		}

		void bindAccount(Account account, int bgColor) {
			this.account = account;

			nameTextView.setText(IPatenteApp.getInstance().getNameFromUsername(this.account.getUsername()));

			String nameInitials = IPatenteApp.getInstance().getNameInitials(
					IPatenteApp.getInstance().getNameFromUsername(this.account.getUsername()));
			// The stroke width comes from an integer resource, and a quarter of it by integer
			// division is passed as the last argument, so 10 gives 2.
			int strokeWidth = context.getResources().getInteger(R.integer.profile_image_circle_stroke);
			ProfileImageView profileImageView = new ProfileImageView(context, nameInitials, bgColor,
					strokeWidth, strokeWidth / 4);
			// Holders are recycled, so the previous badge is removed before the new one is added;
			// otherwise badges would pile up in the container.
			accountImageViewContainer.removeAllViews();
			accountImageViewContainer.addView(profileImageView);
		}

		@Override
		public void onClick(View v) {
			// account is the one bound last, so it matches the row currently shown.
			itemClickedListener.onEvent(account);
		}
	}
}
