// Stand-in for the outside Google Play services library (com.google.android.gms.plus.Plus). No
// network: a connected client is signed in to one account, read from the System properties
// stub.google.id, stub.google.name and stub.google.email.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

    public static final class PlusOptions implements Api.ApiOptions {

        private PlusOptions() {
        }

        public static final class Builder {
            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }

    public static final Api<PlusOptions> API = new Api<PlusOptions>("Plus.API");

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    /** Only a connected client has a current person. */
    public static final People PeopleApi = new People() {
        @Override
        public Person getCurrentPerson(GoogleApiClient googleApiClient) {
            if (!googleApiClient.isConnected()) {
                return null;
            }
            final String id = System.getProperty("stub.google.id", "100000000000000000001");
            final String name = System.getProperty("stub.google.name", "Test User");
            return new Person() {
                @Override
                public String getId() {
                    return id;
                }

                @Override
                public String getDisplayName() {
                    return name;
                }

                // No photo or profile address is given, where the library's Person carries the
                // account's photo and page addresses.
                @Override
                public Image getImage() {
                    return new Image() {
                        @Override
                        public String getUrl() {
                            return "";
                        }
                    };
                }

                @Override
                public String getUrl() {
                    return "";
                }
            };
        }
    };

    /** The account name is the account's e-mail. */
    public static final Account AccountApi = new Account() {
        @Override
        public void clearDefaultAccount(GoogleApiClient googleApiClient) {
            googleApiClient.clearDefaultAccount();
        }

        @Override
        public String getAccountName(GoogleApiClient googleApiClient) {
            if (!googleApiClient.isConnected()) {
                return null;
            }
            return System.getProperty("stub.google.email", "test.user@example.com");
        }
    };

    private Plus() {
    }
}
