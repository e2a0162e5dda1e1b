// Stand-in for the Facebook SDK's Profile: only a type, since no profile is ever made.
package com.facebook;

public abstract class Profile extends au {
}
