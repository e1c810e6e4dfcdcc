// Stand-in for firebase-database-ktx (library not served here): the `Firebase.database`
// extension, the same local-file database as FirebaseDatabase.getInstance(). The served
// firebase-common has no com.google.firebase.ktx.Firebase, so it extends com.google.firebase.Firebase.
package com.google.firebase.database.ktx

import com.google.firebase.Firebase
import com.google.firebase.database.FirebaseDatabase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
