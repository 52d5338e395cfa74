// Stand-in for Firebase Authentication (not served): the result type of a sign-in task; the app
// reads nothing from it.
package com.google.firebase.auth;

public class AuthResult {
    AuthResult() {
    }
}
