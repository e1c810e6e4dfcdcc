// Stand-in for firebase-database's Kotlin extension (library not served here):
// `Firebase.database` in the main package, as newer releases name it.
package com.google.firebase.database

import com.google.firebase.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
