/*
 * Gates an account lookup for the package "io.presage". The access is reported to PimBridge first,
 * and AccountManager.getAccounts then runs only if PIM is enabled for that package under the
 * Accounts category.
 */
package com.safedk.android.internal.partials;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.safedk.android.utils.Logger;

public class OguryPimBridge {

    public static Account[] accountManagerGetAccounts(AccountManager accountManagerInstance) {
        Logger.d("OguryPim|SafeDK: Partial-Pim> Lcom/safedk/android/internal/partials/OguryPimBridge;->accountManagerGetAccounts(Landroid/accounts/AccountManager;)[Landroid/accounts/Account;");
        String oguryPresage = "io.presage";
        PimBridge.reportUserDataAccess(oguryPresage, "android.accounts.AccountManager.getAccounts");
        // When disabled, returns an empty array rather than null.
        return PimBridge.isPIMEnabled(oguryPresage, PimBridge.Categroy.Accounts) ? accountManagerInstance.getAccounts() : new Account[0];
    }
}
