/*
 * Keeps every saved account in a map keyed by username, loaded once at construction from a JSON
 * array in private SharedPreferences and rewritten in full after each change. The active field
 * caches the username of the account whose active flag is set: initialize derives it from the
 * loaded flags, setActive moves the flag to a given username, and updateAccount, removeAccount and
 * logout clear it. When nobody is active, getActiveOrFakeAccount hands out a placeholder PUBLIC
 * account instead of null.
 */
package it.renvilio.portaleautomobilista.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AccountManager {

	// CONSTANTS
	private static final String TAG = "AccountManager";
	private static final String PREF_NAME = "account_preferences";
	private static final String PREF_STRING = "accounts";

	// ACCOUNTS DATA
	private TreeMap<String, Account> accounts;
	private String active;

	// PREFERENCES
	private SharedPreferences prefs;

	// CONSTRUCTORS
	public AccountManager(Context context) {
		this.accounts = new TreeMap<String, Account>();
		this.prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		initialize();
	}

	// INITIALIZATION
	private void initialize() {
		String savedString = this.prefs.getString(PREF_STRING, "");
		try {
			JSONTokener jsonParser = new JSONTokener(savedString);
			if (jsonParser.more()) {
				// A stored value that is not an array raises ClassCastException, caught below; a
				// bad entry stops the loop, leaving the accounts read before it in the map.
				JSONArray arr = (JSONArray) jsonParser.nextValue();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					Account account = new Account(obj);
					this.accounts.put(account.getUsername(), account);
					// If several stored accounts carry the flag, the last one in the array wins.
					if (account.isActive())
						this.active = account.getUsername();
				}
			}
		} catch (JSONException | ClassCastException e) {
			Log.e(TAG, "Error retrieving saved accounts: " + savedString, e);
		}
	}

	/**
	 * Clears the flag and saves through updateAccount, which also drops the cached active name;
	 * does nothing when no account is active.
	 */
	public void logout() {
		Account acc = getActive();
		if (acc != null) {
			acc.setActive(false);
			updateAccount(acc);
		}

	}

	// PREFERENCES
	private boolean saveAccounts() {
		// Writes the whole map as one JSON array in username order; returns false at the first
		// account that fails to serialize, without writing the array.
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.clear();
		editor.apply();
		JSONArray arr = new JSONArray();
		for (String username : this.accounts.keySet()) {
			Account account = this.accounts.get(username);
			try {
				arr.put(account.toJSONObject());
			} catch (JSONException e) {
				return false;
			}
		}
		editor.putString(PREF_STRING, arr.toString());
		editor.apply();
		return true;
	}

	// CRUD ACCOUNTS
	public void addAccount(Account account) {
		// Replaces any account with the same username, then makes it active. A new object for the
		// active username is not flagged yet, so setActive flags and saves it.
		this.accounts.put(account.getUsername(), account);
		this.setActive(account.getUsername());
	}

	public boolean updateAccount(Account account) {
		// Only replaces an existing key, matched exactly; an unknown username returns false and
		// saves nothing. A set active flag here does not make the account active; only clearing it
		// on the active account drops the cached name.
		if (this.accounts != null && this.accounts.containsKey(account.getUsername())) {
			this.accounts.put(account.getUsername(), account);
			if (this.active != null
					&& this.active.equalsIgnoreCase(account.getUsername())
					&& !account.isActive())
				this.active = null;
			return saveAccounts();
		}
		return false;
	}

	public boolean removeAccount(String username) {
		if (this.accounts != null && this.accounts.containsKey(username)) {
			this.accounts.remove(username);
			if (this.active != null && this.active.equalsIgnoreCase(username))
				this.active = null;
			return saveAccounts();
		}
		return false;
	}

	public Account getAccount(String username) {
		if (this.accounts != null && this.accounts.containsKey(username))
			return this.accounts.get(username);
		else
			return null;
	}

	/**
	 * Returns the live map; edits made through it are not saved until another call here saves.
	 */
	public TreeMap<String, Account> getAccountMap() {
		return this.accounts;
	}

	// ACTIVE ACCOUNT
	public Account getActive() {
		if (this.active != null && this.accounts.containsKey(this.active)) {
			return this.accounts.get(this.active);
		} else
			return null;
	}

	/**
	 * An unknown username clears the active name without saving, and an account already active and
	 * flagged is left alone. Otherwise every flag is cleared, the key matching ignoring case is
	 * flagged and the map is saved; with accounts a and b and a active, setActive(b) leaves a
	 * false, b true and active b.
	 */
	private void setActive(String username) {
		if (!this.accounts.containsKey(username)) {
			this.active = null;
			return;
		} else if (this.active != null && this.active.equalsIgnoreCase(username)
				&& this.accounts.get(username).isActive())
			return;
		this.active = null;
		TreeMap<String, Account> newAccounts = new TreeMap<String, Account>();
		for (String key : this.accounts.keySet()) {
			Account account = this.accounts.get(key);
			account.setActive(false);
			if (key.equalsIgnoreCase(username)) {
				account.setActive(true);
				this.active = account.getUsername();
			}
			newAccounts.put(key, account);
		}
		this.accounts = newAccounts;
		saveAccounts();
	}

	public boolean toBeAuthenticated() {
		return this.accounts == null || getActive() == null;
	}

	public Account getActiveOrFakeAccount() {
		Account acc = getActive();
		if (acc == null)
			return getFakeAccount();
		else
			return acc;
	}

	private Account getFakeAccount() {
		return new Account("PUBLIC", "PUBLIC", "PUBLIC", false, false);
	}
}
