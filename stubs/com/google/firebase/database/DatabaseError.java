// Stand-in for the Firebase Realtime Database client's DatabaseError (see FirebaseDatabase). The
// stand-in reports no errors: a database it can't read delivers nothing.
package com.google.firebase.database;

public class DatabaseError {
}
